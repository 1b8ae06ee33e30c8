/*
 * Test helpers that start the application on a store of its own and send requests through its
 * router, failing on any status but 200 when JSON is wanted.
 */
package api

import java.nio.file.{ Files, Path }
import play.api.libs.json._
import play.api.mvc.Result
import play.api.test._
import play.api.test.Helpers._
import scala.concurrent.Future

/** Runs requests through the application's own router, each test on a store of its own. */
object Api {
  /**
   * Each call makes a fresh temporary folder, so no test sees another's collections; the store
   * file appears on the first write.
   */
  def newStore(): Path = Files.createTempDirectory("collections").resolve("store.json")

  def withApp[T](store: Path = newStore(), settings: Map[String, String] = Map())(block: => T): T =
    // The store path overrides any given setting of the same name.
    running(FakeApplication(additionalConfiguration = settings + ("collections.store" -> store.toString)))(block)

  def send(method: String, path: String, body: JsValue = Json.obj(), user: Option[String] = None): Future[Result] =
    // The user travels in an X-User header, and None sends no header.
    route(FakeRequest(method, path).withHeaders(user.map("X-User" -> _).toSeq: _*), body).get

  def json(method: String, path: String, body: JsValue = Json.obj(), user: Option[String] = None): JsValue = {
    val result = send(method, path, body, user)
    // A non-200 status fails the test, with the response body as the message.
    assert(status(result) == OK, contentAsString(result))
    contentAsJson(result)
  }

  def create(name: String, more: JsObject = Json.obj(), user: Option[String] = None): String =
    (json(POST, "/api/collections", Json.obj("name" -> name) ++ more, user) \ "id").as[String]

  def names(listing: JsValue): Seq[String] = (listing \\ "name").map(_.as[String])
}
