package com.bellaria.ticket.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Airline two-letter codes mapped to their logo drawables. The app ships no airline logos (flight
 * lists load the logo from the URL the server gives), so the map is empty.
 */
public class AirlineCodes {

	public Map<String, Integer> getAirlines() {
		return new HashMap<String, Integer>();
	}
}
