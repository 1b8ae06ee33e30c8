// Stand-in for the sign-in service of the larger program, which this project does not hold. It
// takes the name of the user who asks from the X-User header of the request, and trusts it; a
// request without that header comes from nobody signed in.
package services

import play.api.mvc.RequestHeader

object SignIn {
  def user(request: RequestHeader): Option[String] = request.headers.get("X-User").filter(_.trim.nonEmpty)
}
