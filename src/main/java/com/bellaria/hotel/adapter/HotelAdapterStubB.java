/*
 * Package-private class that declares no fields, methods or constructors.
 */
package com.bellaria.hotel.adapter;

class HotelAdapterStubB {
}
