/*
 * Checks the endpoints that depend on who is asking, given per request as the user argument. It
 * covers the author and followers of a collection, the lists of collections a user may edit, the
 * possible parents of a collection, and the refusal of each such endpoint when no user is given.
 * alice and bob are the two users, and listing asks as alice and returns the names in the
 * response.
 */
package api

import api.Api._
import org.junit.Assert._
import org.junit.Test
import play.api.libs.json._
import play.api.test.Helpers._

class UsersTest {

  private val (alice, bob) = (Some("alice"), Some("bob"))

  private def listing(path: String) = names(json(GET, path, user = alice))

  @Test def followersAreUsers(): Unit = withApp() {
    val id = create("Birds", user = alice)
    assertEquals("alice", (json(GET, s"/api/collections/$id") \ "author").as[String])
    // Bob follows twice, yet the follower list below holds him once, so following again adds no
    // duplicate.
    json(POST, s"/api/collections/$id/follow", user = bob)
    json(POST, s"/api/collections/$id/follow", user = bob)
    assertEquals(Seq("bob"), (json(GET, s"/api/collections/$id") \ "followers").as[Seq[String]])
    json(POST, s"/api/collections/$id/unfollow", user = bob)
    assertEquals(Seq(), (json(GET, s"/api/collections/$id") \ "followers").as[Seq[String]])
  }

  @Test def listsWhatTheUserCanEdit(): Unit = withApp() {
    val alpha = create("Alpha", user = alice)
    create("Beta", user = alice)
    create("Bobs", user = bob)
    val dataset = java.util.UUID.randomUUID
    json(POST, s"/api/collections/$alpha/datasets/$dataset")
    // The filter AL picks Alpha and leaves out Beta, so case does not matter in the title match.
    assertEquals(Seq("Alpha"), listing("/api/collections/canEdit?title=AL"))
    // Without showAll, only alice's own collections appear. Beta, created after Alpha, comes
    // first.
    assertEquals(Seq("Beta", "Alpha"), listing("/api/collections/allCollections"))
    // showAll=true adds bob's collection, and limit=2 keeps the first two of Bobs, Beta and Alpha.
    assertEquals(Seq("Bobs", "Beta"), listing("/api/collections/allCollections?showAll=true&limit=2"))
    // The dataset is already in Alpha, so Beta is the only collection left to offer.
    assertEquals(Seq("Beta"), listing(s"/api/collections/datasetPossibleParents/$dataset"))
  }

  @Test def possibleParentsMakeNoLoop(): Unit = withApp() {
    val Seq(top, middle, bottom, _) = Seq("Top", "Middle", "Bottom", "Other").map(create(_, user = alice))
    create("Bobs", user = bob)
    json(POST, s"/api/collections/$top/addSubCollection/$middle")
    json(POST, s"/api/collections/$middle/addSubCollection/$bottom")
    // For Middle, its parent Top, its child Bottom, Middle itself and bob's Bobs are all left out,
    // leaving Other.
    assertEquals(Seq("Other"), listing(s"/api/collections/possibleParents?currentCollectionId=$middle"))
    // An id that names no collection gives NOT_FOUND rather than an empty list.
    assertEquals(NOT_FOUND, status(send(GET, "/api/collections/possibleParents?currentCollectionId=nope", user = alice)))
  }

  @Test def nobodySignedInIsRefused(): Unit = withApp() {
    val id = create("Birds")
    // Birds is created with no user, and every request here is sent without one. The path is the
    // assertion message, so a failure names the endpoint.
    Seq((POST, s"/api/collections/$id/follow"), (POST, s"/api/collections/$id/unfollow"), (GET, "/api/collections/canEdit"),
      (GET, "/api/collections/allCollections?showAll=true"), (GET, s"/api/collections/datasetPossibleParents/$id"),
      (GET, s"/api/collections/possibleParents?currentCollectionId=$id")
    ).foreach { case (method, path) => assertEquals(path, UNAUTHORIZED, status(send(method, path))) }
  }
}
