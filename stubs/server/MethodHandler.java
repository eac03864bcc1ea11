// Part of the stand-in back end (see StandInServer): the handler of one phone method number or
// pay server path.
package server;

interface MethodHandler {
	Answer handle(Request request);
}
