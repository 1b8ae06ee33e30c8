/*
 * Builds handler references for the collections API, one method per route. Each method asks the
 * running application's global object for an api.Collections controller instance, falling back to
 * Play's DefaultGlobal when no application is running. It then calls the controller action of the
 * same name with the same arguments. The result is paired with a HandlerDef that records the
 * controller and method names, the parameter classes, the HTTP verb, a route comment and a path
 * pattern appended to the imported router prefix. The methods share no state, so they can be
 * called in any order, and each one looks up the controller again on every call.
 */
import unnamed.Routes.{prefix => _prefix}
import play.api.Play
import play.core.Router._

import models.UUID

package api.ref {
  /**
   * Each method name, its parameter list and the method name inside its HandlerDef match one
   * another, so a caller picks a route by the controller action it wants.
   */
  class ReverseCollections {


  /**
   * $coll_id<[^/]+> marks a dynamic segment matching one or more characters other than a slash;
   * with a prefix of / and an id abc, the matching path is
   * /api/collections/abc/getParentCollections.
   */
  def getParentCollections(coll_id:UUID): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
     Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Collections]).getParentCollections(coll_id), HandlerDef(this.getClass.getClassLoader, "", "api.Collections", "getParentCollections", Seq(classOf[UUID]), "GET", """""", _prefix + """api/collections/$coll_id<[^/]+>/getParentCollections""")
  )


  /**
   * With no parameters the class list is empty. The path api/collections is the same one list
   * uses, so only the verb (POST here, GET there) tells the two descriptors apart.
   */
  def createCollection(): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
     Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Collections]).createCollection(), HandlerDef(this.getClass.getClassLoader, "", "api.Collections", "createCollection", Seq(), "POST", """""", _prefix + """api/collections""")
  )


  /**
   * recursive is recorded as classOf[Boolean], which in Scala is the primitive boolean class. It
   * has no segment in the path pattern, so it is not bound from the path.
   */
  def reindex(coll_id:UUID, recursive:Boolean): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
     Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Collections]).reindex(coll_id, recursive), HandlerDef(this.getClass.getClassLoader, "", "api.Collections", "reindex", Seq(classOf[UUID], classOf[Boolean]), "POST", """""", _prefix + """api/collections/$coll_id<[^/]+>/reindex""")
  )


  /**
   * Two dynamic segments, coll_id then space_id, each matching exactly one slash-free segment; an
   * id containing a slash would not match this pattern.
   */
  def removeFromSpaceAllowed(coll_id:UUID, space_id:UUID): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
     Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Collections]).removeFromSpaceAllowed(coll_id, space_id), HandlerDef(this.getClass.getClassLoader, "", "api.Collections", "removeFromSpaceAllowed", Seq(classOf[UUID], classOf[UUID]), "GET", """""", _prefix + """api/collections/$coll_id<[^/]+>/removeFromSpaceAllowed/$space_id<[^/]+>""")
  )


  /**
   * The controller method is attachSubCollection while the path text says addSubCollection. The
   * HandlerDef carries both strings separately, so renaming one leaves the other unchanged.
   */
  def attachSubCollection(coll_id:UUID, sub_coll_id:UUID): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
     Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Collections]).attachSubCollection(coll_id, sub_coll_id), HandlerDef(this.getClass.getClassLoader, "", "api.Collections", "attachSubCollection", Seq(classOf[UUID], classOf[UUID]), "POST", """""", _prefix + """api/collections/$coll_id<[^/]+>/addSubCollection/$sub_coll_id<[^/]+>""")
  )


  /**
   * The literal segment newCollectionWithParent has no dynamic part and the method takes no
   * parameters, so nothing is bound from the URL path.
   */
  def createCollectionWithParent(): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
     Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Collections]).createCollectionWithParent(), HandlerDef(this.getClass.getClassLoader, "", "api.Collections", "createCollectionWithParent", Seq(), "POST", """""", _prefix + """api/collections/newCollectionWithParent""")
  )


  /**
   * A GET lookup keyed only by the collection id in the second path segment.
   */
  def getChildCollectionIds(coll_id:UUID): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
     Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Collections]).getChildCollectionIds(coll_id), HandlerDef(this.getClass.getClassLoader, "", "api.Collections", "getChildCollectionIds", Seq(classOf[UUID]), "GET", """""", _prefix + """api/collections/$coll_id<[^/]+>/getChildCollectionIds""")
  )


  /**
   * PUT on the title segment; the new name is not a parameter of this method, so it is not taken
   * from the path.
   */
  def updateCollectionName(coll_id:UUID): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
     Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Collections]).updateCollectionName(coll_id), HandlerDef(this.getClass.getClassLoader, "", "api.Collections", "updateCollectionName", Seq(classOf[UUID]), "PUT", """""", _prefix + """api/collections/$coll_id<[^/]+>/title""")
  )


  /**
   * Same shape as updateCollectionName, but the path ends in description instead of title.
   */
  def updateCollectionDescription(coll_id:UUID): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
     Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Collections]).updateCollectionDescription(coll_id), HandlerDef(this.getClass.getClassLoader, "", "api.Collections", "updateCollectionDescription", Seq(classOf[UUID]), "PUT", """""", _prefix + """api/collections/$coll_id<[^/]+>/description""")
  )


  /**
   * The dynamic segment in the collection-id position is filled by fileId here, recorded as a UUID
   * like the other ids.
   */
  def createFromZip(fileId:UUID): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
     Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Collections]).createFromZip(fileId), HandlerDef(this.getClass.getClassLoader, "", "api.Collections", "createFromZip", Seq(classOf[UUID]), "POST", """""", _prefix + """api/collections/$fileId<[^/]+>/createFromZip""")
  )


  /**
   * ignoreNotFound is a String parameter with no segment in this path, unlike removeDataset, where
   * it is the last dynamic segment.
   */
  def removeSubCollection(coll_id:UUID, sub_coll_id:UUID, ignoreNotFound:String): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
     Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Collections]).removeSubCollection(coll_id, sub_coll_id, ignoreNotFound), HandlerDef(this.getClass.getClassLoader, "", "api.Collections", "removeSubCollection", Seq(classOf[UUID], classOf[UUID], classOf[String]), "POST", """""", _prefix + """api/collections/$coll_id<[^/]+>/removeSubCollection/$sub_coll_id<[^/]+>""")
  )


  /**
   * Counterpart of setRootSpace: same two ids, but the path segment is unsetRootFlag instead of
   * rootFlag.
   */
  def unsetRootSpace(coll_id:UUID, spaceId:UUID): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
     Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Collections]).unsetRootSpace(coll_id, spaceId), HandlerDef(this.getClass.getClassLoader, "", "api.Collections", "unsetRootSpace", Seq(classOf[UUID], classOf[UUID]), "POST", """""", _prefix + """api/collections/$coll_id<[^/]+>/unsetRootFlag/$spaceId<[^/]+>""")
  )


  /**
   * The route comment carries a deprecation note pointing to DELETE. ignoreNotFound is a third
   * dynamic segment here, so ids a and b with value true match
   * api/collections/a/datasetsRemove/b/true after the prefix.
   */
  def removeDataset(coll_id:UUID, ds_id:UUID, ignoreNotFound:String): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
     Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Collections]).removeDataset(coll_id, ds_id, ignoreNotFound), HandlerDef(this.getClass.getClassLoader, "", "api.Collections", "removeDataset", Seq(classOf[UUID], classOf[UUID], classOf[String]), "POST", """ deprecrated use DELETE""", _prefix + """api/collections/$coll_id<[^/]+>/datasetsRemove/$ds_id<[^/]+>/$ignoreNotFound<[^/]+>""")
  )


  /**
   * classOf[Option[String]] erases to the plain Option class, so the two Option entries in the
   * parameter list do not record their element type. Only ds_id appears in the path; title, date
   * and limit do not.
   */
  def addDatasetToCollectionOptions(ds_id:UUID, title:Option[String], date:Option[String], limit:Int): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
     Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Collections]).addDatasetToCollectionOptions(ds_id, title, date, limit), HandlerDef(this.getClass.getClassLoader, "", "api.Collections", "addDatasetToCollectionOptions", Seq(classOf[UUID], classOf[Option[String]], classOf[Option[String]], classOf[Int]), "GET", """""", _prefix + """api/collections/datasetPossibleParents/$ds_id<[^/]+>""")
  )


  /**
   * The c_id and p_id segments sit around the literal previews segment; the order in the path
   * matches the argument order.
   */
  def attachPreview(c_id:UUID, p_id:UUID): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
     Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Collections]).attachPreview(c_id, p_id), HandlerDef(this.getClass.getClassLoader, "", "api.Collections", "attachPreview", Seq(classOf[UUID], classOf[UUID]), "POST", """""", _prefix + """api/collections/$c_id<[^/]+>/previews/$p_id<[^/]+>""")
  )


  /**
   * Returns the full child collections, whereas getChildCollectionIds uses a separate path ending
   * in getChildCollectionIds.
   */
  def getChildCollections(coll_id:UUID): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
     Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Collections]).getChildCollections(coll_id), HandlerDef(this.getClass.getClassLoader, "", "api.Collections", "getChildCollections", Seq(classOf[UUID]), "GET", """""", _prefix + """api/collections/$coll_id<[^/]+>/getChildCollections""")
  )


  /**
   * Carries the same deprecation note as removeDataset; the path ends in the literal segment
   * remove after the collection id.
   */
  def removeCollection(coll_id:UUID): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
     Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Collections]).removeCollection(coll_id), HandlerDef(this.getClass.getClassLoader, "", "api.Collections", "removeCollection", Seq(classOf[UUID]), "POST", """ deprecrated use DELETE""", _prefix + """api/collections/$coll_id<[^/]+>/remove""")
  )


  /**
   * limit is recorded as classOf[Int], the primitive int class, next to the two erased Option
   * classes; none of the three appears in the path.
   */
  def listCanEdit(title:Option[String], date:Option[String], limit:Int): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
     Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Collections]).listCanEdit(title, date, limit), HandlerDef(this.getClass.getClassLoader, "", "api.Collections", "listCanEdit", Seq(classOf[Option[String]], classOf[Option[String]], classOf[Int]), "GET", """""", _prefix + """api/collections/canEdit""")
  )


  /**
   * Neither limit nor showAll has a path segment; the path is the fixed literal allCollections.
   */
  def getAllCollections(limit:Int, showAll:Boolean): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
     Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Collections]).getAllCollections(limit, showAll), HandlerDef(this.getClass.getClassLoader, "", "api.Collections", "getAllCollections", Seq(classOf[Int], classOf[Boolean]), "GET", """""", _prefix + """api/collections/allCollections""")
  )


  /**
   * No parameters, so the class list is an empty Seq and the path is fully literal.
   */
  def getTopLevelCollections(): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
     Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Collections]).getTopLevelCollections(), HandlerDef(this.getClass.getClassLoader, "", "api.Collections", "getTopLevelCollections", Seq(), "GET", """""", _prefix + """api/collections/topLevelCollections""")
  )


  /**
   * A single dynamic segment directly after api/collections. The regex [^/]+ alone would also
   * accept literal segments such as canEdit or allCollections, so the pattern text does not by
   * itself separate this route from those.
   */
  def getCollection(coll_id:UUID): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
     Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Collections]).getCollection(coll_id), HandlerDef(this.getClass.getClassLoader, "", "api.Collections", "getCollection", Seq(classOf[UUID]), "GET", """""", _prefix + """api/collections/$coll_id<[^/]+>""")
  )


  /**
   * Sets the flag that unsetRootSpace clears; both take the collection id first and the space id
   * second, in path and arguments alike.
   */
  def setRootSpace(coll_id:UUID, spaceId:UUID): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
     Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Collections]).setRootSpace(coll_id, spaceId), HandlerDef(this.getClass.getClassLoader, "", "api.Collections", "setRootSpace", Seq(classOf[UUID], classOf[UUID]), "POST", """""", _prefix + """api/collections/$coll_id<[^/]+>/rootFlag/$spaceId<[^/]+>""")
  )


  /**
   * Fully literal path with no parameters, like getTopLevelCollections but ending in
   * rootCollections.
   */
  def getRootCollections(): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
     Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Collections]).getRootCollections(), HandlerDef(this.getClass.getClassLoader, "", "api.Collections", "getRootCollections", Seq(), "GET", """""", _prefix + """api/collections/rootCollections""")
  )


  /**
   * currentCollectionId is typed String rather than UUID, and classOf[String] is recorded to
   * match; none of the four parameters has a path segment.
   */
  def listPossibleParents(currentCollectionId:String, title:Option[String], date:Option[String], limit:Int): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
     Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Collections]).listPossibleParents(currentCollectionId, title, date, limit), HandlerDef(this.getClass.getClassLoader, "", "api.Collections", "listPossibleParents", Seq(classOf[String], classOf[Option[String]], classOf[Option[String]], classOf[Int]), "GET", """""", _prefix + """api/collections/possibleParents""")
  )


  /**
   * The attach path uses the datasets segment, while removal via removeDataset uses
   * datasetsRemove, so the two do not share a pattern.
   */
  def attachDataset(coll_id:UUID, ds_id:UUID): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
     Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Collections]).attachDataset(coll_id, ds_id), HandlerDef(this.getClass.getClassLoader, "", "api.Collections", "attachDataset", Seq(classOf[UUID], classOf[UUID]), "POST", """""", _prefix + """api/collections/$coll_id<[^/]+>/datasets/$ds_id<[^/]+>""")
  )


  /**
   * The triple-quoted route comment spans three lines of banner text; it is data stored in the
   * HandlerDef, not a Scala comment.
   */
  def list(title:Option[String], date:Option[String], limit:Int): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
     Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Collections]).list(title, date, limit), HandlerDef(this.getClass.getClassLoader, "", "api.Collections", "list", Seq(classOf[Option[String]], classOf[Option[String]], classOf[Int]), "GET", """ ----------------------------------------------------------------------
 COLLECTIONS ENDPOINT
 ----------------------------------------------------------------------""", _prefix + """api/collections""")
  )


  /**
   * Mirrors getChildCollectionIds for parents, with the same single coll_id segment and the GET
   * verb.
   */
  def getParentCollectionIds(coll_id:UUID): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
     Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Collections]).getParentCollectionIds(coll_id), HandlerDef(this.getClass.getClassLoader, "", "api.Collections", "getParentCollectionIds", Seq(classOf[UUID]), "GET", """""", _prefix + """api/collections/$coll_id<[^/]+>/getParentCollectionIds""")
  )


  /**
   * The dynamic segment is named id here rather than coll_id, matching this method's parameter
   * name.
   */
  def unfollow(id:UUID): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
     Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Collections]).unfollow(id), HandlerDef(this.getClass.getClassLoader, "", "api.Collections", "unfollow", Seq(classOf[UUID]), "POST", """""", _prefix + """api/collections/$id<[^/]+>/unfollow""")
  )


  /**
   * Same path shape as unfollow except the final literal segment, and also POST.
   */
  def follow(id:UUID): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
     Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Collections]).follow(id), HandlerDef(this.getClass.getClassLoader, "", "api.Collections", "follow", Seq(classOf[UUID]), "POST", """""", _prefix + """api/collections/$id<[^/]+>/follow""")
  )

  }
}
