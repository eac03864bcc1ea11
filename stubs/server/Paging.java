// Part of the stand-in back end (see StandInServer): one page of a list, as the app's paged
// lists read it ("currentPage" from 1, "totalPages" at least 1).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class Paging {
	private Paging() {
	}

	/**
	 * Puts page `page` (1-based, pageSize items) of list under key, with currentPage and
	 * totalPages, into answer. A page past the end is empty.
	 */
	static void page(JsonObject answer, String key, JsonArray list, int page, int pageSize) {
		int totalPages = Math.max(1, (list.size() + pageSize - 1) / pageSize);
		JsonArray items = new JsonArray();
		for (int i = (page - 1) * pageSize; i >= 0 && i < list.size() && i < page * pageSize; i++) {
			items.add(list.get(i).deepCopy());
		}
		answer.add(key, items);
		answer.addProperty("currentPage", page);
		answer.addProperty("totalPages", totalPages);
	}

	/** The request's positive int parameter, or -1 when it is missing or not one. */
	static int number(Request request, String name) {
		try {
			int value = Integer.parseInt(request.param(name));
			return value > 0 ? value : -1;
		} catch (NumberFormatException e) {
			return -1;
		}
	}
}
