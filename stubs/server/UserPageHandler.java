// Part of the stand-in back end (see StandInServer): the handler of a paged list of the user named
// by "username": an unknown user or a "currentPage" that is no page number is refused before the
// page is answered.
package server;

abstract class UserPageHandler implements MethodHandler {

	@Override
	public Answer handle(Request request) {
		State.User user = request.user();
		if (user == null) {
			return Answer.error(Answer.RET_FAIL, "用户不存在");
		}
		int page = Paging.number(request, "currentPage");
		if (page < 0) {
			return Answer.error(Answer.RET_FAIL, "页码错误");
		}
		return page(request, user, page);
	}

	/** The answer with page `page` (from 1) of the user's list. */
	abstract Answer page(Request request, State.User user, int page);
}
