package com.bellaria.afterservice.bean;

/**
 * One step of an after-sale record; its fields are read by the progress list adapter.
 */
public class AfterServiceProgressBean {
}
