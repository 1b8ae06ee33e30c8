/*
 * Exercises the endpoints that link collections as parent and child: linking and unlinking,
 * creating under a parent, refusing cycles, the ignoreNotFound switch on unlinking, rejecting an
 * unknown parent, and what deleting a parent leaves behind. Each test runs its requests inside
 * withApp. Most checks look at both sides of a link, because a link must show in the parent's
 * child list and in the child's parent list alike. Status codes are read from send, and response
 * bodies from json.
 */
package api

import api.Api._
import org.junit.Assert._
import org.junit.Test
import play.api.libs.json._
import play.api.test.Helpers._

class HierarchyTest {

  /**
   * Reads the JSON body of a GET on path as a list of id strings, for the getChildCollectionIds
   * and getParentCollectionIds endpoints.
   */
  private def ids(path: String) = json(GET, path).as[Seq[String]]

  @Test def linksAndUnlinksBothSides(): Unit = withApp() {
    val (parent, child) = (create("Parent"), create("Child"))
    json(POST, s"/api/collections/$parent/addSubCollection/$child")
    assertEquals(Seq(child), ids(s"/api/collections/$parent/getChildCollectionIds"))
    assertEquals(Seq(parent), ids(s"/api/collections/$child/getParentCollectionIds"))
    assertEquals(Seq("Child"), names(json(GET, s"/api/collections/$parent/getChildCollections")))
    assertEquals(Seq("Parent"), names(json(GET, s"/api/collections/$child/getParentCollections")))
    // Once linked, only Parent counts as top level: Child now has a parent, so it drops out of
    // topLevelCollections.
    assertEquals(Seq("Parent"), names(json(GET, "/api/collections/topLevelCollections")))
    json(POST, s"/api/collections/$parent/removeSubCollection/$child")
    // After unlinking, both lists must be empty, so removal has to clear the child's parent list
    // and the parent's child list.
    assertEquals(Seq(), ids(s"/api/collections/$child/getParentCollectionIds"))
    assertEquals(Seq(), ids(s"/api/collections/$parent/getChildCollectionIds"))
  }

  @Test def createsUnderAParent(): Unit = withApp() {
    val parent = create("Parent")
    val child = (json(POST, "/api/collections/newCollectionWithParent", Json.obj("name" -> "Child", "parentId" -> parent)) \ "id").as[String]
    assertEquals(Seq(child), ids(s"/api/collections/$parent/getChildCollectionIds"))
    assertEquals(Seq(parent), ids(s"/api/collections/$child/getParentCollectionIds"))
  }

  @Test def refusesLoops(): Unit = withApp() {
    val (top, middle, bottom) = (create("Top"), create("Middle"), create("Bottom"))
    json(POST, s"/api/collections/$top/addSubCollection/$middle")
    json(POST, s"/api/collections/$middle/addSubCollection/$bottom")
    // With Top over Middle over Bottom, putting Top under Bottom would close the loop Top, Middle,
    // Bottom, Top, so it is refused. Linking Top to itself is the shortest loop and is refused the
    // same way.
    assertEquals(BAD_REQUEST, status(send(POST, s"/api/collections/$bottom/addSubCollection/$top")))
    assertEquals(BAD_REQUEST, status(send(POST, s"/api/collections/$top/addSubCollection/$top")))
    // Top still has no parents, so neither refused request left a partial link.
    assertEquals(Seq(), ids(s"/api/collections/$top/getParentCollectionIds"))
  }

  @Test def ignoreNotFoundDecidesAMissingLink(): Unit = withApp() {
    val (first, second) = (create("First"), create("Second"))
    // Without the parameter, removing a link that never existed answers OK; with
    // ignoreNotFound=false the same request gives NOT_FOUND.
    assertEquals(OK, status(send(POST, s"/api/collections/$first/removeSubCollection/$second")))
    assertEquals(NOT_FOUND, status(send(POST, s"/api/collections/$first/removeSubCollection/$second?ignoreNotFound=false")))
  }

  @Test def unknownParentCreatesNothing(): Unit = withApp() {
    val body = Json.obj("name" -> "Orphan", "parentId" -> java.util.UUID.randomUUID.toString)
    // parentId is a fresh random UUID, so it names no collection. The next check expects an empty
    // listing, which holds only if each test's app starts with no collections.
    assertEquals(BAD_REQUEST, status(send(POST, "/api/collections/newCollectionWithParent", body)))
    assertEquals(Seq(), names(json(GET, "/api/collections")))
  }

  @Test def removingAParentLeavesItsChildTopLevel(): Unit = withApp() {
    val (parent, child) = (create("Parent"), create("Child"))
    json(POST, s"/api/collections/$parent/addSubCollection/$child")
    json(DELETE, s"/api/collections/$parent")
    // Deleting the parent must also drop it from the child's parents, and the child then counts as
    // top level again.
    assertEquals(Seq(), ids(s"/api/collections/$child/getParentCollectionIds"))
    assertEquals(Seq("Child"), names(json(GET, "/api/collections/topLevelCollections")))
  }
}
