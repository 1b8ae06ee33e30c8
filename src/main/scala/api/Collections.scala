/*
 * Serves a JSON HTTP API over collections, which link to one another as parents and children and
 * hold dataset, preview, space and follower ids. Reads take one snapshot from Store.data, and
 * withCollection answers 404 when the id is unknown. Writes go through edit or editOne, which run
 * inside Store.update so the lookup and the write happen under the same lock. A change answers
 * Left to leave the data as it was, or Right with the collections to put back. Every listing
 * passes through listed, and the signed-in listings first narrow to collections the user is the
 * author of; createFromZip turns an uploaded zip into a tree of collections with a dataset for
 * each file.
 */
package api

import java.io.File
import java.nio.file.Files
import java.time.OffsetDateTime
import java.util.zip.ZipFile
import scala.collection.JavaConverters._
import scala.util.Try
import models._
import play.api.libs.json._
import play.api.mvc._
import play.api.Play
import services.{ SearchIndex, SignIn, Store, StoreData }

/** The collections API. Play makes an instance per call, so every state lives in the store. */
class Collections extends Controller {

  private def message(text: String) = Json.obj("message" -> text)

  private def notFound(id: UUID) = NotFound(message(s"collection $id not found"))

  private val success = Ok(Json.obj("status" -> "success"))

  /**
   * Looks the id up in one snapshot of the store and answers 404 when it is absent; answer gets
   * that same snapshot, so linked ids resolve against the same data.
   */
  private def withCollection(id: UUID)(answer: (StoreData, Collection) => Result): Result = {
    val data = Store.data
    data.find(id).fold(notFound(id))(answer(data, _))
  }

  /** Changes the collections of these ids under the store's lock: 404 for an unknown id, else the change's answer. */
  private def edit(ids: UUID*)(change: (StoreData, List[Collection]) => Either[Result, Seq[Collection]]): Result = Store.update { data =>
    // The first unknown id, in the order given, is the one the 404 names, and the data object is
    // handed back untouched, so Store.update skips rewriting the file.
    ids.find(data.find(_).isEmpty) match {
      case Some(missing) => (data, notFound(missing))
      // found follows the order of ids, so a caller can match List(first, second); a repeated id
      // gives the same collection twice. Left keeps the data object itself, which tells
      // Store.update not to write. Right puts every returned collection in place of its stored
      // copy and answers success.
      case None => change(data, ids.toList.flatMap(data.find)).fold(answer => (data, answer), changed => (data.put(changed: _*), success))
    }
  }

  private def editOne(id: UUID)(change: Collection => Either[Result, Collection]): Result =
    // found holds exactly the one collection, since edit has already answered 404 for an unknown
    // id.
    edit(id)((_, found) => change(found.head).right.map(Seq(_)))

  /** The title, date and limit rules of every listing: newest first. */
  private def listed(collections: Seq[Collection], title: Option[String], date: Option[String], limit: Int): Result =
    // There are three cases. No date gives None, an unparseable date gives Some(None) and answers
    // 400, and a parsed one gives Some(Some(instant)). For example, date=yesterday fails
    // OffsetDateTime.parse and gets the 400.
    date.map(text => Try(OffsetDateTime.parse(text).toInstant).toOption) match {
      case Some(None) => BadRequest(message(s"date ${date.get} is not an ISO-8601 date-time"))
      // The title matches as a case-blind substring, so BIRD finds Old birds, and the date keeps
      // only collections created strictly before it; a missing title or date keeps everything.
      // Sorting newest first before take means limit=1 returns the latest, and a limit of zero or
      // less returns an empty list.
      case before => Ok(Json.toJson(collections
        .filter(c => title.forall(t => c.name.toLowerCase.contains(t.toLowerCase)) && before.flatten.forall(c.created.isBefore))
        .sortWith(_.created isAfter _.created).take(limit)))
    }

  /** The name that a body gives, or 400 when it is missing or blank. */
  private def nameIn(body: JsValue): Either[Result, String] =
    (body \ "name").asOpt[String].filter(_.trim.nonEmpty).toRight(BadRequest(message("name is missing")))

  /** The collection that a create request's body describes, or 400. */
  private def described(request: Request[JsValue]): Either[Result, Collection] =
    nameIn(request.body).right.map { name =>
      // An optional space puts the new collection into that space and also makes it a root there,
      // as setRootSpace would; without one, both lists stay empty.
      val space = (request.body \ "space").asOpt[String].map(UUID(_)).toList
      // The author is what SignIn.user gives for the request. canEdit compares users against it,
      // so a collection made with no author is editable by nobody.
      Collection(name = name, description = (request.body \ "description").asOpt[String].getOrElse(""),
        author = SignIn.user(request), spaces = space, root_spaces = space)
    }

  private def created(collection: Collection): Result = Ok(Json.obj("id" -> collection.id))

  def createCollection() = Action(parse.json) { request =>
    // The body is checked before the store's lock is taken, so a bad request never touches the
    // file.
    described(request).fold(identity, collection => Store.update(data => (data.put(collection), created(collection))))
  }

  def getCollection(coll_id: UUID) = Action { withCollection(coll_id)((_, c) => Ok(Json.toJson(c))) }

  def list(title: Option[String], date: Option[String], limit: Int) = Action {
    listed(Store.data.collections, title, date, limit)
  }

  def removeCollection(coll_id: UUID) = Action {
    Store.update { data =>
      // This goes through Store.update rather than edit because every other collection changes
      // too: the id is stripped from all child and parent lists, so no link outlives the
      // collection. An unknown id returns the data untouched with 404.
      data.find(coll_id).fold((data, notFound(coll_id))) { _ =>
        (data.copy(collections = data.collections.filterNot(_.id == coll_id).map(c => c.copy(
          child_collection_ids = c.child_collection_ids.filterNot(_ == coll_id),
          parent_collection_ids = c.parent_collection_ids.filterNot(_ == coll_id)))), success)
      }
    }
  }

  def updateCollectionName(coll_id: UUID) = Action(parse.json) { request =>
    // The new name obeys the same rule as on create, so a blank name answers 400 and the
    // collection keeps its old one.
    editOne(coll_id)(c => nameIn(request.body).right.map(name => c.copy(name = name)))
  }

  def updateCollectionDescription(coll_id: UUID) = Action(parse.json) { request =>
    // Unlike the name, the description may be empty but must be present: a body of {} answers 400.
    editOne(coll_id) { c =>
      (request.body \ "description").asOpt[String].toRight(BadRequest(message("description is missing"))).right.map(d => c.copy(description = d))
    }
  }

  /** Every collection below this one, through all levels. */
  private def descendants(data: StoreData, id: UUID): Set[UUID] = {
    // This is a depth-first walk over child ids, where the seen set both collects the result and
    // stops a collection reached twice from being walked again. The start id is absent from the
    // result unless a cycle leads back to it. A child id with no stored collection is kept but
    // adds no further children. Example: A with children B and C, where B also has child C, gives
    // {B, C} with C walked once.
    def walk(seen: Set[UUID], id: UUID): Set[UUID] =
      data.find(id).toList.flatMap(_.child_collection_ids).foldLeft(seen)((s, child) => if (s(child)) s else walk(s + child, child))
    walk(Set(), id)
  }

  /**
   * Links both ways and drops duplicates, so linking twice changes nothing; it returns the parent,
   * then the child, an order createFromZip destructures.
   */
  private def linked(parent: Collection, child: Collection): Seq[Collection] = Seq(
    parent.copy(child_collection_ids = (parent.child_collection_ids :+ child.id).distinct),
    child.copy(parent_collection_ids = (child.parent_collection_ids :+ parent.id).distinct))

  /**
   * Any casing of true turns the 404 into success with nothing changed; missing is by-name, so the
   * 404 is built only when it is answered.
   */
  private def ignoring(ignoreNotFound: String, missing: => Result): Result = if (ignoreNotFound.equalsIgnoreCase("true")) success else missing

  def attachSubCollection(coll_id: UUID, sub_coll_id: UUID) = Action {
    edit(coll_id, sub_coll_id) { case (data, List(parent, child)) =>
      // Refuses a link that would make a cycle: the parent may be neither the child itself nor
      // anything already below the child. Example: with A above B, attaching A below B finds B
      // among the descendants of A and answers 400.
      if (parent.id == child.id || descendants(data, child.id)(parent.id)) Left(BadRequest(message("a collection cannot be below itself")))
      else Right(linked(parent, child))
    }
  }

  def removeSubCollection(coll_id: UUID, sub_coll_id: UUID, ignoreNotFound: String) = Action {
    edit(coll_id, sub_coll_id) { case (_, List(parent, child)) =>
      // Only the parent's child list is consulted. When the link is absent, the answer is 404 or,
      // through ignoring, success, and the data is left as it was.
      if (!parent.child_collection_ids.contains(child.id)) Left(ignoring(ignoreNotFound, NotFound(message(s"$sub_coll_id is not below $coll_id"))))
      else Right(Seq(parent.copy(child_collection_ids = parent.child_collection_ids.filterNot(_ == child.id)),
        child.copy(parent_collection_ids = child.parent_collection_ids.filterNot(_ == parent.id))))
    }
  }

  def createCollectionWithParent() = Action(parse.json) { request =>
    // The new collection is stored only together with its link: a parentId that is missing or
    // names no stored collection answers 400, and nothing is written.
    described(request).fold(identity, collection => Store.update { data =>
      (request.body \ "parentId").asOpt[String].map(UUID(_)).flatMap(data.find)
        .fold((data, BadRequest(message("parentId names no collection"))))(parent => (data.put(linked(parent, collection): _*), created(collection)))
    })
  }

  def getChildCollectionIds(coll_id: UUID) = Action { withCollection(coll_id)((_, c) => Ok(Json.toJson(c.child_collection_ids))) }

  def getParentCollectionIds(coll_id: UUID) = Action { withCollection(coll_id)((_, c) => Ok(Json.toJson(c.parent_collection_ids))) }

  def getChildCollections(coll_id: UUID) = Action {
    // Child ids with no stored collection are dropped from the answer, so this list can be shorter
    // than getChildCollectionIds.
    withCollection(coll_id)((data, c) => Ok(Json.toJson(c.child_collection_ids.flatMap(data.find))))
  }

  def getParentCollections(coll_id: UUID) = Action {
    withCollection(coll_id)((data, c) => Ok(Json.toJson(c.parent_collection_ids.flatMap(data.find))))
  }

  /**
   * Top level means having no parents, regardless of spaces; getRootCollections asks instead for
   * at least one root space.
   */
  def getTopLevelCollections() = Action { Ok(Json.toJson(Store.data.collections.filter(_.parent_collection_ids.isEmpty))) }

  def attachDataset(coll_id: UUID, ds_id: UUID) = Action {
    // distinct makes attaching the same dataset twice leave one entry; the dataset id is stored as
    // given.
    editOne(coll_id)(c => Right(c.copy(datasets = (c.datasets :+ ds_id).distinct)))
  }

  def removeDataset(coll_id: UUID, ds_id: UUID, ignoreNotFound: String) = Action {
    editOne(coll_id) { c =>
      if (c.datasets.contains(ds_id)) Right(c.copy(datasets = c.datasets.filterNot(_ == ds_id)))
      else Left(ignoring(ignoreNotFound, NotFound(message(s"dataset $ds_id is not in $coll_id"))))
    }
  }

  def attachPreview(c_id: UUID, p_id: UUID) = Action {
    editOne(c_id)(c => Right(c.copy(previews = (c.previews :+ p_id).distinct)))
  }

  def setRootSpace(coll_id: UUID, spaceId: UUID) = Action {
    // Marking a root space also puts the collection in that space. unsetRootSpace takes away only
    // the root mark, so the collection stays in the space.
    editOne(coll_id)(c => Right(c.copy(spaces = (c.spaces :+ spaceId).distinct, root_spaces = (c.root_spaces :+ spaceId).distinct)))
  }

  def unsetRootSpace(coll_id: UUID, spaceId: UUID) = Action {
    editOne(coll_id)(c => Right(c.copy(root_spaces = c.root_spaces.filterNot(_ == spaceId))))
  }

  def getRootCollections() = Action { Ok(Json.toJson(Store.data.collections.filter(_.root_spaces.nonEmpty))) }

  /** A child that a parent brings into a space cannot leave it alone. */
  def removeFromSpaceAllowed(coll_id: UUID, space_id: UUID) = Action {
    withCollection(coll_id) { (data, c) =>
      // True only when the collection is in the space and none of its stored parents is, since a
      // parent in the same space holds the child there. Example: a parent and child both in space
      // S, once linked, give false.
      Ok(JsBoolean(c.spaces.contains(space_id) && !c.parent_collection_ids.flatMap(data.find).exists(_.spaces.contains(space_id))))
    }
  }

  private def signedIn(request: RequestHeader)(answer: String => Result): Result =
    // Answers 401 before any lookup, so every signed-in route below runs only with a user.
    SignIn.user(request).fold(Unauthorized(message("nobody is signed in")))(answer)

  /** A user can edit the collections they are the author of. */
  private def canEdit(user: String)(collection: Collection) = collection.author.contains(user)

  def follow(id: UUID) = Action { request =>
    // The user is added once because of distinct; unfollowing someone who was not following still
    // answers success.
    signedIn(request)(user => editOne(id)(c => Right(c.copy(followers = (c.followers :+ user).distinct))))
  }

  def unfollow(id: UUID) = Action { request =>
    signedIn(request)(user => editOne(id)(c => Right(c.copy(followers = c.followers.filterNot(_ == user)))))
  }

  def listCanEdit(title: Option[String], date: Option[String], limit: Int) = Action { request =>
    signedIn(request)(user => listed(Store.data.collections.filter(canEdit(user)), title, date, limit))
  }

  def getAllCollections(limit: Int, showAll: Boolean) = Action { request =>
    // showAll lists every collection, otherwise only the user's own, and no title or date filter
    // applies here.
    signedIn(request)(user => listed(Store.data.collections.filter(c => showAll || canEdit(user)(c)), None, None, limit))
  }

  def addDatasetToCollectionOptions(ds_id: UUID, title: Option[String], date: Option[String], limit: Int) = Action { request =>
    signedIn(request) { user =>
      // Offers only the user's collections that do not already hold this dataset.
      listed(Store.data.collections.filter(c => canEdit(user)(c) && !c.datasets.contains(ds_id)), title, date, limit)
    }
  }

  def listPossibleParents(currentCollectionId: String, title: Option[String], date: Option[String], limit: Int) = Action { request =>
    signedIn(request) { user =>
      // The id arrives as free query text, so text that is not a UUID answers 404 here rather than
      // the binder's 400.
      if (!UUID.isValid(currentCollectionId)) NotFound(message(s"collection $currentCollectionId not found"))
      else withCollection(UUID(currentCollectionId)) { (data, current) =>
        // Excluded are the collection itself, everything below it (choosing one would make a
        // cycle) and its present parents (already linked).
        val excluded = descendants(data, current.id) ++ current.parent_collection_ids + current.id
        listed(data.collections.filter(c => canEdit(user)(c) && !excluded(c.id)), title, date, limit)
      }
    }
  }

  /** Hands the collection, and with recursive every collection below it, to the search index; answers their ids. */
  def reindex(coll_id: UUID, recursive: Boolean) = Action {
    withCollection(coll_id) { (data, collection) =>
      // The collection comes first, then, with recursive, its descendants in set order. Ids below
      // it that have no stored collection are listed in the answer but not indexed.
      val indexed = collection.id :: (if (recursive) descendants(data, collection.id).toList else Nil)
      indexed.flatMap(data.find).foreach { c =>
        SearchIndex.index(c.id.stringify, Json.obj("id" -> c.id, "name" -> c.name, "description" -> c.description))
      }
      Ok(Json.toJson(indexed))
    }
  }

  /** The folder of uploaded files: each file is the one file in the folder named after its id. */
  private def uploads = new File(Play.current.configuration.getString("collections.uploads").get)

  /**
   * Drops the last path segment: a/b/x.jpg gives a/b, and a file at the zip's root gives the empty
   * string, which is the key of the top collection.
   */
  private def folderOf(path: String) = path.split("/").init.mkString("/")

  /** A collection named after the uploaded zip, a collection below it for each of its folders, and a dataset for each file. */
  def createFromZip(fileId: UUID) = Action { request =>
    // listFiles gives null when the file's folder is missing, and Option turns that into 404;
    // otherwise the first file listed in the folder is the upload.
    Option(new File(uploads, fileId.stringify).listFiles).flatMap(_.headOption) match {
      case None => NotFound(message(s"file $fileId not found"))
      // A file that ZipFile cannot open answers 400.
      case Some(upload) => Try(new ZipFile(upload)).toOption match {
        case None => BadRequest(message(s"${upload.getName} is not a zip"))
        // The finally closes the zip on every path out of this block.
        case Some(zip) => try {
          val author = SignIn.user(request)
          val top = Collection(name = upload.getName.stripSuffix(".zip"), author = author)
          val (folders, files) = zip.entries.asScala.toList.partition(_.isDirectory)
          // Every folder and every ancestor of one becomes a path, whether the zip lists folder
          // entries or only the files inside them. Example: a lone entry a/b/x.jpg gives folder
          // a/b, whose prefixes are a/b and a.
          val paths = (folders.map(_.getName) ++ files.map(f => folderOf(f.getName))).flatMap { path =>
            path.split("/").filter(_.nonEmpty).inits.map(_.mkString("/")).filter(_.nonEmpty)
          }.distinct.sortBy(_.count(_ == '/'))
          // Paths are sorted by slash count, so each parent is in made before its children; made
          // starts with the empty path mapped to top.
          val withFolders = paths.foldLeft(Map("" -> top)) { (made, path) =>
            // linked returns the parent with the new child id appended. Storing it back under its
            // own path means the next sibling extends that updated parent, not an older copy.
            val Seq(parent, child) = linked(made(folderOf(path)), Collection(name = path.split("/").last, author = author))
            made + (folderOf(path) -> parent) + (path -> child)
          }
          val datasets = files.map { entry =>
            val (name, stored) = (entry.getName.split("/").last, UUID.generate())
            // Each file gets a new id and a folder of its own under uploads, keeping only the
            // entry's last name, so same-named files from different zip folders never share a
            // target.
            val folder = new File(uploads, stored.stringify)
            folder.mkdirs()
            Files.copy(zip.getInputStream(entry), new File(folder, name).toPath)
            folderOf(entry.getName) -> Dataset(name = name, files = List(stored))
          }
          val made = datasets.foldLeft(withFolders) { case (all, (path, dataset)) =>
            // Every file's folder is a key of made, either from paths or as the empty path for
            // root files, so all(path) finds it.
            all + (path -> all(path).copy(datasets = all(path).datasets :+ dataset.id))
          }
          // One update stores top, every folder collection and every dataset, and answers the top
          // collection's id.
          Store.update(data => (data.put(made.values.toSeq: _*).copy(datasets = data.datasets ++ datasets.map(_._2)), created(top)))
        } finally zip.close()
      }
    }
  }
}
