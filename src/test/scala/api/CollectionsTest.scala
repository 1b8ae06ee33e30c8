/*
 * Checks the collections API end to end: storage across restarts, listing filters, edits, removal,
 * error statuses, route order and the JavaScript router.
 */
package api

import api.Api._
import org.junit.Assert._
import org.junit.Test
import play.api.libs.json._
import play.api.test.Helpers._

class CollectionsTest {

  @Test def createdCollectionSurvivesRestart(): Unit = {
    val store = newStore()
    // The same store path across two app runs shows the data lives in the file rather than in
    // memory.
    val id = withApp(store)(create("Birds", Json.obj("description" -> "photos")))
    withApp(store) {
      val collection = json(GET, s"/api/collections/$id")
      assertEquals("Birds", (collection \ "name").as[String])
      assertEquals("photos", (collection \ "description").as[String])
    }
  }

  @Test def listFiltersByTitleDateAndLimit(): Unit = withApp() {
    // The pauses keep creation times apart, so newest-first order and the before-date filter give
    // definite results.
    Seq("Old birds", "Fish", "New birds").foreach { name => create(name); Thread.sleep(5) }
    assertEquals(Seq("New birds", "Fish", "Old birds"), names(json(GET, "/api/collections")))
    assertEquals(Seq("New birds", "Old birds"), names(json(GET, "/api/collections/list?title=BIRD")))
    // Fish's own created text is the date, and only collections strictly older qualify, so Fish
    // itself is left out.
    val fish = (json(GET, "/api/collections?title=fish") \\ "created").head.as[String]
    assertEquals(Seq("Old birds"), names(json(GET, s"/api/collections?date=$fish")))
    assertEquals(Seq("New birds"), names(json(GET, "/api/collections?limit=1")))
  }

  @Test def updatesNameAndDescription(): Unit = withApp() {
    val id = create("Birds")
    json(PUT, s"/api/collections/$id/title", Json.obj("name" -> "Fish"))
    json(PUT, s"/api/collections/$id/description", Json.obj("description" -> "wet"))
    val collection = json(GET, s"/api/collections/$id")
    assertEquals(("Fish", "wet"), ((collection \ "name").as[String], (collection \ "description").as[String]))
  }

  @Test def removeForgetsTheCollection(): Unit = withApp() {
    val (first, second) = (create("First"), create("Second"))
    json(POST, s"/api/collections/$first/remove")
    json(DELETE, s"/api/collections/$second")
    assertEquals(Seq(), names(json(GET, "/api/collections")))
  }

  @Test def refusesWhatItCannotServe(): Unit = withApp() {
    val id = create("Birds")
    val unknown = java.util.UUID.randomUUID
    // Each case pairs a request with the status it must get; not-a-uuid fails in the path binder,
    // before any lookup.
    Seq(
      (POST, "/api/collections", Json.obj("name" -> " "), BAD_REQUEST),
      (GET, s"/api/collections/$unknown", Json.obj(), NOT_FOUND),
      (GET, "/api/collections/not-a-uuid", Json.obj(), BAD_REQUEST),
      (GET, "/api/collections?date=yesterday", Json.obj(), BAD_REQUEST),
      (POST, s"/api/collections/$unknown/remove", Json.obj(), NOT_FOUND),
      (PUT, s"/api/collections/$id/title", Json.obj("name" -> ""), BAD_REQUEST),
      (PUT, s"/api/collections/$id/description", Json.obj(), BAD_REQUEST)
    ).foreach { case (method, path, body, expected) => assertEquals(s"$method $path", expected, status(send(method, path, body))) }
  }

  @Test def literalPathsAreNotCollectionIds(): Unit = withApp() {
    create("Birds")
    // list would also fit the :coll_id segment, so this passes only if the literal route is
    // matched first.
    assertEquals(Seq("Birds"), names(json(GET, "/api/collections/list")))
  }

  @Test def javascriptRoutesGiveEachRouteItsUrl(): Unit = withApp() {
    val engine = new org.openjdk.nashorn.api.scripting.NashornScriptEngineFactory().getScriptEngine()
    // Runs the served script in Nashorn, then asks each reverse route for its method and URL.
    engine.eval(contentAsString(send(GET, "/javascriptRoutes")))
    def call(route: String) = engine.eval(s"var r = jsRoutes.api.Collections.$route; r.method + ' ' + r.url")
    val (c, d) = ("9c8a7f21-0d63-4c4e-8a3b-2f4e7c1d9e10", "1b2c3d4e-5f60-4718-8293-a4b5c6d7e8f9")
    assertEquals(s"POST /api/collections/$c/datasetsRemove/$d/false", call(s"removeDataset('$c', '$d', 'false')"))
    // With the last argument left out, the path segment comes out as undefined.
    assertEquals(s"POST /api/collections/$c/datasetsRemove/$d/undefined", call(s"removeDataset('$c', '$d')"))
    assertEquals("GET /api/collections", call("list()"))
    // The null date is left out of the query string.
    assertEquals("GET /api/collections?title=b&limit=3", call("list('b', null, 3)"))
    assertEquals(s"GET /api/collections/possibleParents?currentCollectionId=$c", call(s"listPossibleParents('$c')"))
  }
}
