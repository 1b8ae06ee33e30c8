/*
 * Checks what a collection holds: datasets, previews and root spaces, and whether a collection may
 * leave a space.
 */
package api

import api.Api._
import org.junit.Assert._
import org.junit.Test
import play.api.libs.json._
import play.api.test.Helpers._

class ContentsTest {

  private def newId() = java.util.UUID.randomUUID.toString

  /**
   * Reads one list field straight from the collection's JSON.
   */
  private def field(id: String, name: String) = (json(GET, s"/api/collections/$id") \ name).as[Seq[String]]

  @Test def datasetsAreAttachedOnceAndRemoved(): Unit = withApp() {
    val (id, dataset) = (create("Birds"), newId())
    json(POST, s"/api/collections/$id/datasets/$dataset")
    // The second attach must leave a single entry.
    json(POST, s"/api/collections/$id/datasets/$dataset")
    assertEquals(Seq(dataset), field(id, "datasets"))
    assertEquals(OK, status(send(DELETE, s"/api/collections/$id/datasets/$dataset?ignoreNotFound=false")))
    assertEquals(Seq(), field(id, "datasets"))
    // With ignoreNotFound=false, a second remove answers 404; the path form with TRUE answers 200
    // for the same absent dataset.
    assertEquals(NOT_FOUND, status(send(DELETE, s"/api/collections/$id/datasets/$dataset?ignoreNotFound=false")))
    assertEquals(OK, status(send(POST, s"/api/collections/$id/datasetsRemove/$dataset/TRUE")))
  }

  @Test def previewsAreAttached(): Unit = withApp() {
    val (id, preview) = (create("Birds"), newId())
    json(POST, s"/api/collections/$id/previews/$preview")
    assertEquals(Seq(preview), field(id, "previews"))
  }

  @Test def rootFlagComesAndGoes(): Unit = withApp() {
    val (id, space) = (create("Birds"), newId())
    json(POST, s"/api/collections/$id/rootFlag/$space")
    assertEquals(Seq(space), field(id, "root_spaces"))
    assertEquals(Seq("Birds"), names(json(GET, "/api/collections/rootCollections")))
    // The collection is in the space and has no parents, so it may leave.
    assertEquals(JsBoolean(true), json(GET, s"/api/collections/$id/removeFromSpaceAllowed/$space"))
    json(POST, s"/api/collections/$id/unsetRootFlag/$space")
    // Unsetting the root flag keeps the collection in the space.
    assertEquals((Seq(), Seq(space)), (field(id, "root_spaces"), field(id, "spaces")))
    assertEquals(Seq(), names(json(GET, "/api/collections/rootCollections")))
  }

  @Test def childCannotLeaveTheSpaceOfItsParent(): Unit = withApp() {
    val space = newId()
    // Both are created in the space, so once linked, the parent holds the child there and leaving
    // is refused.
    val parent = create("Parent", Json.obj("space" -> space))
    val child = create("Child", Json.obj("space" -> space))
    json(POST, s"/api/collections/$parent/addSubCollection/$child")
    assertEquals(JsBoolean(false), json(GET, s"/api/collections/$child/removeFromSpaceAllowed/$space"))
  }
}
