package com.bellaria.cloudmall.bean;

import java.io.Serializable;

/**
 * All four fields are Strings, targetId included, so numeric ids must be parsed by the caller.
 * Every getter returns null until its setter has run.
 */
public class CloudMallCategoryBean implements Serializable {
    /**
     * target is stored as given; nothing here checks it against a set of values.
     */
    private String target;
    private String outerName;
    private String imgUrl;
    private String targetId;

    /**
     * @return the target
     */
    public String getTarget() {
        return target;
    }

    /**
     * @param target
     *            the target to set
     */
    public void setTarget(String target) {
        this.target = target;
    }

    /**
     * @return the outerName
     */
    public String getOuterName() {
        return outerName;
    }

    /**
     * @param outerName
     *            the outerName to set
     */
    public void setOuterName(String outerName) {
        this.outerName = outerName;
    }

    /**
     * @return the imgUrl
     */
    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * @param imgUrl
     *            the imgUrl to set
     */
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * @return the targetId
     */
    public String getTargetId() {
        return targetId;
    }

    /**
     * @param targetId
     *            the targetId to set
     */
    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

}
