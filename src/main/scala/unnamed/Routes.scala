/*
 * Maps each HTTP verb and path of the collections API to its action, binding path segments, query
 * parameters and their defaults before the call. Each pattern is a lazy val built by route from a
 * routes-file style path and the current prefix. routes tries its cases in order, so literal paths
 * such as list or canEdit are matched before the :coll_id pattern can take them as an id. Ids bind
 * through Binders, so a segment that is not a UUID answers 400 without reaching the controller.
 */
package unnamed

import models.UUID
import play.api.mvc._
import play.core.{ DynamicPart, PathPart, PathPattern, Router, StaticPart }
import play.core.Router._
import Binders._

/** The application's router: every route of the collections API, dispatched through api.ref.ReverseCollections. */
object Routes extends Router.Routes {

  /**
   * Every pattern starts with this prefix, which each pattern reads only when it is first built.
   */
  private var _prefix = "/"

  /**
   * Patterns are lazy vals, so a prefix set after a route has first been matched does not reach
   * that route.
   */
  def setPrefix(prefix: String): Unit = _prefix = prefix

  def prefix: String = _prefix

  /**
   * Adds the slash between prefix and path only when the prefix lacks one: prefix / gives
   * /api/collections, and prefix /app gives /app/api/collections.
   */
  def defaultPrefix: String = if (prefix.endsWith("/")) "" else "/"

  def documentation: Seq[(String, String, String)] = Nil

  /** A route for a path written as in a routes file: a segment ":name" is that parameter, one segment long. */
  private def route(verb: String, path: String) = Route(verb, PathPattern(List[PathPart](StaticPart(prefix), StaticPart(defaultPrefix)) ++
    path.split("/").toList.zipWithIndex.flatMap { case (segment, i) =>
      (if (i > 0) List(StaticPart("/")) else Nil) :+ (if (segment.startsWith(":")) DynamicPart(segment.tail, "[^/]+", true) else StaticPart(segment))
    }))

  /**
   * A segment beginning with a colon matches any one non-empty segment without a slash, so literal
   * paths like those below must be matched before :coll_id in routes.
   */
  private lazy val list = route("GET", "api/collections")
  private lazy val listAlso = route("GET", "api/collections/list")
  private lazy val createCollection = route("POST", "api/collections")
  private lazy val listCanEdit = route("GET", "api/collections/canEdit")
  private lazy val getAllCollections = route("GET", "api/collections/allCollections")
  private lazy val getTopLevelCollections = route("GET", "api/collections/topLevelCollections")
  private lazy val getRootCollections = route("GET", "api/collections/rootCollections")
  private lazy val listPossibleParents = route("GET", "api/collections/possibleParents")
  private lazy val addDatasetToCollectionOptions = route("GET", "api/collections/datasetPossibleParents/:ds_id")
  private lazy val createCollectionWithParent = route("POST", "api/collections/newCollectionWithParent")
  private lazy val getCollection = route("GET", "api/collections/:coll_id")
  private lazy val getParentCollections = route("GET", "api/collections/:coll_id/getParentCollections")
  private lazy val getParentCollectionIds = route("GET", "api/collections/:coll_id/getParentCollectionIds")
  private lazy val getChildCollections = route("GET", "api/collections/:coll_id/getChildCollections")
  private lazy val getChildCollectionIds = route("GET", "api/collections/:coll_id/getChildCollectionIds")
  private lazy val reindex = route("POST", "api/collections/:coll_id/reindex")
  private lazy val removeFromSpaceAllowed = route("GET", "api/collections/:coll_id/removeFromSpaceAllowed/:space_id")
  private lazy val attachSubCollection = route("POST", "api/collections/:coll_id/addSubCollection/:sub_coll_id")
  private lazy val removeSubCollection = route("POST", "api/collections/:coll_id/removeSubCollection/:sub_coll_id")
  private lazy val updateCollectionName = route("PUT", "api/collections/:coll_id/title")
  private lazy val updateCollectionDescription = route("PUT", "api/collections/:coll_id/description")
  private lazy val createFromZip = route("POST", "api/collections/:fileId/createFromZip")
  private lazy val setRootSpace = route("POST", "api/collections/:coll_id/rootFlag/:spaceId")
  private lazy val unsetRootSpace = route("POST", "api/collections/:coll_id/unsetRootFlag/:spaceId")
  private lazy val attachDataset = route("POST", "api/collections/:coll_id/datasets/:ds_id")
  /**
   * Here ignoreNotFound is a path segment with no default; the DELETE form below takes it from the
   * query instead.
   */
  private lazy val removeDataset = route("POST", "api/collections/:coll_id/datasetsRemove/:ds_id/:ignoreNotFound")
  private lazy val removeDatasetByDelete = route("DELETE", "api/collections/:coll_id/datasets/:ds_id")
  private lazy val attachPreview = route("POST", "api/collections/:c_id/previews/:p_id")
  private lazy val removeCollection = route("POST", "api/collections/:coll_id/remove")
  private lazy val removeCollectionByDelete = route("DELETE", "api/collections/:coll_id")
  private lazy val follow = route("POST", "api/collections/:id/follow")
  private lazy val unfollow = route("POST", "api/collections/:id/unfollow")
  private lazy val javascriptRoutes = route("GET", "javascriptRoutes")

  /**
   * A new reverse controller is made each time a route matches.
   */
  private def ref = new api.ref.ReverseCollections()

  /**
   * Binds through uuidPathBinder from Binders; a segment that is not a UUID fails binding, so call
   * answers 400.
   */
  private def id(params: RouteParams, name: String) = params.fromPath[UUID](name)

  /** Binds the title, date and limit of the listing routes and hands them to the route. */
  private def listed(params: RouteParams)(route: (Option[String], Option[String], Int) => HandlerRef[_]): Handler =
    // title and date are optional, and limit defaults to 12 when absent.
    call(params.fromQuery[Option[String]]("title"), params.fromQuery[Option[String]]("date"), params.fromQuery[Int]("limit", Some(12))) {
      route(_, _, _).handler
    }

  /** Play's JavaScript router over every route of api.javascript.ReverseCollections, for pages to call the API with. */
  private def javascriptRouter = Action { implicit request =>
    val reverse = new api.javascript.ReverseCollections()
    // Collects every public method whose return type is JavascriptReverseRoute; the next line
    // calls each with no arguments and serves them all under the name jsRoutes.
    val routes = reverse.getClass.getMethods.toSeq.filter(_.getReturnType == classOf[JavascriptReverseRoute])
    Results.Ok(play.api.Routes.javascriptRouter("jsRoutes")(routes.map(_.invoke(reverse).asInstanceOf[JavascriptReverseRoute]): _*))
  }

  /**
   * Cases are tried in order, so each literal path comes before any pattern with an id in the same
   * place.
   */
  def routes: PartialFunction[RequestHeader, Handler] = {
    case list(params) => listed(params)(ref.list)
    case listAlso(params) => listed(params)(ref.list)
    case createCollection(params) => call(ref.createCollection().handler)
    case listCanEdit(params) => listed(params)(ref.listCanEdit)
    // showAll defaults to false, so without it a user sees only their own collections.
    case getAllCollections(params) => call(params.fromQuery[Int]("limit", Some(12)), params.fromQuery[Boolean]("showAll", Some(false))) {
      ref.getAllCollections(_, _).handler
    }
    case getTopLevelCollections(params) => call(ref.getTopLevelCollections().handler)
    case getRootCollections(params) => call(ref.getRootCollections().handler)
    // currentCollectionId is a required query string, bound as plain text;
    // Collections.listPossibleParents checks its form.
    case listPossibleParents(params) => call(params.fromQuery[String]("currentCollectionId")) { current =>
      listed(params)(ref.listPossibleParents(current, _, _, _))
    }
    case addDatasetToCollectionOptions(params) => call(id(params, "ds_id")) { ds_id =>
      listed(params)(ref.addDatasetToCollectionOptions(ds_id, _, _, _))
    }
    case createCollectionWithParent(params) => call(ref.createCollectionWithParent().handler)
    // This is matched only after every literal path under api/collections, so GET
    // api/collections/list reaches list rather than getCollection.
    case getCollection(params) => call(id(params, "coll_id"))(ref.getCollection(_).handler)
    case getParentCollections(params) => call(id(params, "coll_id"))(ref.getParentCollections(_).handler)
    case getParentCollectionIds(params) => call(id(params, "coll_id"))(ref.getParentCollectionIds(_).handler)
    case getChildCollections(params) => call(id(params, "coll_id"))(ref.getChildCollections(_).handler)
    case getChildCollectionIds(params) => call(id(params, "coll_id"))(ref.getChildCollectionIds(_).handler)
    // recursive defaults to true.
    case reindex(params) => call(id(params, "coll_id"), params.fromQuery[Boolean]("recursive", Some(true)))(ref.reindex(_, _).handler)
    case removeFromSpaceAllowed(params) => call(id(params, "coll_id"), id(params, "space_id"))(ref.removeFromSpaceAllowed(_, _).handler)
    case attachSubCollection(params) => call(id(params, "coll_id"), id(params, "sub_coll_id"))(ref.attachSubCollection(_, _).handler)
    case removeSubCollection(params) =>
      // ignoreNotFound defaults to True, which Collections accepts as true in any casing, so
      // removing an absent link succeeds.
      call(id(params, "coll_id"), id(params, "sub_coll_id"), params.fromQuery[String]("ignoreNotFound", Some("True"))) {
        ref.removeSubCollection(_, _, _).handler
      }
    case updateCollectionName(params) => call(id(params, "coll_id"))(ref.updateCollectionName(_).handler)
    case updateCollectionDescription(params) => call(id(params, "coll_id"))(ref.updateCollectionDescription(_).handler)
    case createFromZip(params) => call(id(params, "fileId"))(ref.createFromZip(_).handler)
    case setRootSpace(params) => call(id(params, "coll_id"), id(params, "spaceId"))(ref.setRootSpace(_, _).handler)
    case unsetRootSpace(params) => call(id(params, "coll_id"), id(params, "spaceId"))(ref.unsetRootSpace(_, _).handler)
    case attachDataset(params) => call(id(params, "coll_id"), id(params, "ds_id"))(ref.attachDataset(_, _).handler)
    case removeDataset(params) =>
      call(id(params, "coll_id"), id(params, "ds_id"), params.fromPath[String]("ignoreNotFound"))(ref.removeDataset(_, _, _).handler)
    case removeDatasetByDelete(params) =>
      // Same default as removeSubCollection: without ignoreNotFound, removing an absent dataset
      // succeeds.
      call(id(params, "coll_id"), id(params, "ds_id"), params.fromQuery[String]("ignoreNotFound", Some("True"))) {
        ref.removeDataset(_, _, _).handler
      }
    case attachPreview(params) => call(id(params, "c_id"), id(params, "p_id"))(ref.attachPreview(_, _).handler)
    case removeCollection(params) => call(id(params, "coll_id"))(ref.removeCollection(_).handler)
    case removeCollectionByDelete(params) => call(id(params, "coll_id"))(ref.removeCollection(_).handler)
    case follow(params) => call(id(params, "id"))(ref.follow(_).handler)
    case unfollow(params) => call(id(params, "id"))(ref.unfollow(_).handler)
    case javascriptRoutes(params) => call(javascriptRouter)
  }
}
