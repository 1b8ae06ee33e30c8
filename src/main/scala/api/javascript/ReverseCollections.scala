/*
 * Builds browser-side JavaScript reverse routes for the collection endpoints of the API. Each
 * member returns a Play JavascriptReverseRoute that pairs a route name with the source text of a
 * JavaScript function; that function takes the route's arguments and passes an HTTP method and URL
 * to _wA. The fixed URL text is assembled on the Scala side by splicing Routes.prefix and
 * Routes.defaultPrefix into the JavaScript as a quoted literal. Each argument is encoded later, in
 * the browser, by code emitted from the matching Play binder's javascriptUnbind. Nothing is
 * cached: each def rebuilds its route and rereads both prefixes whenever it is called.
 */
package api.javascript

import play.core.Router.JavascriptReverseRoute
import unnamed.{Binders, Routes}

/**
 * Holds no fields and no state, so its members are independent of each other and can be called in
 * any order; the methods differ only in HTTP verb, path segments and which arguments they bind.
 */
class ReverseCollections {

  /**
   * The triple-quoted literal ends with url:" so the Scala concatenation of the two prefixes lands
   * inside a JavaScript string. The next literal reopens that string and then embeds the UUID
   * binder's JavaScript unbind function, which is called with the parameter name and value. For
   * example, if the prefixes join to /app/, getParentCollections(id) produces GET
   * /app/api/collections/<id>/getParentCollections.
   */
  def getParentCollections: JavascriptReverseRoute = JavascriptReverseRoute(
    "api.Collections.getParentCollections",
    """
      function(coll_id) {
      return _wA({method:"GET", url:"""" + Routes.prefix + Routes.defaultPrefix + """" + "api/collections/" + (""" + Binders.uuidPathBinder(play.api.mvc.PathBindable.bindableString).javascriptUnbind + """)("coll_id", coll_id) + "/getParentCollections"})
      }
   """
  )

  /**
   * Takes no arguments; the emitted function always yields POST <prefix>api/collections, so any
   * collection data must be sent by the caller in the request body.
   */
  def createCollection: JavascriptReverseRoute = JavascriptReverseRoute(
    "api.Collections.createCollection",
    """
      function() {
      return _wA({method:"POST", url:"""" + Routes.prefix + Routes.defaultPrefix + """" + "api/collections"})
      }
   """
  )

  /**
   * Here coll_id goes into the path, and recursive is the only query parameter. A null recursive
   * becomes a null entry in the array given to _qS; any other value is rendered by the Boolean
   * query binder, for instance reindex(id, true) passes ("recursive", true) through it.
   */
  def reindex: JavascriptReverseRoute = JavascriptReverseRoute(
    "api.Collections.reindex",
    """
      function(coll_id,recursive) {
      return _wA({method:"POST", url:"""" + Routes.prefix + Routes.defaultPrefix + """" + "api/collections/" + (""" + Binders.uuidPathBinder(play.api.mvc.PathBindable.bindableString).javascriptUnbind + """)("coll_id", coll_id) + "/reindex" + _qS([(recursive == null ? null : (""" + play.api.mvc.QueryStringBindable.bindableBoolean.javascriptUnbind + """)("recursive", recursive))])})
      }
   """
  )

  /**
   * Despite its name this is a GET, built from two UUID path segments in the order coll_id, then
   * space_id, giving api/collections/<coll_id>/removeFromSpaceAllowed/<space_id>.
   */
  def removeFromSpaceAllowed: JavascriptReverseRoute = JavascriptReverseRoute(
    "api.Collections.removeFromSpaceAllowed",
    """
      function(coll_id,space_id) {
      return _wA({method:"GET", url:"""" + Routes.prefix + Routes.defaultPrefix + """" + "api/collections/" + (""" + Binders.uuidPathBinder(play.api.mvc.PathBindable.bindableString).javascriptUnbind + """)("coll_id", coll_id) + "/removeFromSpaceAllowed/" + (""" + Binders.uuidPathBinder(play.api.mvc.PathBindable.bindableString).javascriptUnbind + """)("space_id", space_id)})
      }
   """
  )

  /**
   * The route name and the path differ: attachSubCollection maps to POST
   * api/collections/<coll_id>/addSubCollection/<sub_coll_id>. The parent id comes first and the
   * child id second.
   */
  def attachSubCollection: JavascriptReverseRoute = JavascriptReverseRoute(
    "api.Collections.attachSubCollection",
    """
      function(coll_id,sub_coll_id) {
      return _wA({method:"POST", url:"""" + Routes.prefix + Routes.defaultPrefix + """" + "api/collections/" + (""" + Binders.uuidPathBinder(play.api.mvc.PathBindable.bindableString).javascriptUnbind + """)("coll_id", coll_id) + "/addSubCollection/" + (""" + Binders.uuidPathBinder(play.api.mvc.PathBindable.bindableString).javascriptUnbind + """)("sub_coll_id", sub_coll_id)})
      }
   """
  )

  /**
   * Like createCollection it takes no arguments, so the parent reference cannot travel in the URL
   * and must be carried in the request body. The target is POST
   * .../api/collections/newCollectionWithParent.
   */
  def createCollectionWithParent: JavascriptReverseRoute = JavascriptReverseRoute(
    "api.Collections.createCollectionWithParent",
    """
      function() {
      return _wA({method:"POST", url:"""" + Routes.prefix + Routes.defaultPrefix + """" + "api/collections/newCollectionWithParent"})
      }
   """
  )

  /**
   * Uses the same shape as getParentCollectionIds, a single UUID path segment followed by a fixed
   * suffix. Only the suffix differs, so swapping the two would still produce a valid-looking URL.
   */
  def getChildCollectionIds: JavascriptReverseRoute = JavascriptReverseRoute(
    "api.Collections.getChildCollectionIds",
    """
      function(coll_id) {
      return _wA({method:"GET", url:"""" + Routes.prefix + Routes.defaultPrefix + """" + "api/collections/" + (""" + Binders.uuidPathBinder(play.api.mvc.PathBindable.bindableString).javascriptUnbind + """)("coll_id", coll_id) + "/getChildCollectionIds"})
      }
   """
  )

  /**
   * The new name is not among the function's arguments, so it travels in the PUT body. The path
   * ends in /title, not /name.
   */
  def updateCollectionName: JavascriptReverseRoute = JavascriptReverseRoute(
    "api.Collections.updateCollectionName",
    """
      function(coll_id) {
      return _wA({method:"PUT", url:"""" + Routes.prefix + Routes.defaultPrefix + """" + "api/collections/" + (""" + Binders.uuidPathBinder(play.api.mvc.PathBindable.bindableString).javascriptUnbind + """)("coll_id", coll_id) + "/title"})
      }
   """
  )

  /**
   * Mirrors updateCollectionName: it issues a PUT to .../<coll_id>/description, with the
   * description text supplied by the caller in the body.
   */
  def updateCollectionDescription: JavascriptReverseRoute = JavascriptReverseRoute(
    "api.Collections.updateCollectionDescription",
    """
      function(coll_id) {
      return _wA({method:"PUT", url:"""" + Routes.prefix + Routes.defaultPrefix + """" + "api/collections/" + (""" + Binders.uuidPathBinder(play.api.mvc.PathBindable.bindableString).javascriptUnbind + """)("coll_id", coll_id) + "/description"})
      }
   """
  )

  /**
   * The single argument is named fileId, not coll_id, and it fills the slot that other routes use
   * for a collection id: createFromZip(f) gives POST api/collections/<f>/createFromZip.
   */
  def createFromZip: JavascriptReverseRoute = JavascriptReverseRoute(
    "api.Collections.createFromZip",
    """
      function(fileId) {
      return _wA({method:"POST", url:"""" + Routes.prefix + Routes.defaultPrefix + """" + "api/collections/" + (""" + Binders.uuidPathBinder(play.api.mvc.PathBindable.bindableString).javascriptUnbind + """)("fileId", fileId) + "/createFromZip"})
      }
   """
  )

  /**
   * ignoreNotFound is bound as a string query parameter, not a Boolean. A value of true is
   * therefore rendered through the string binder. This differs from removeDataset, where the same
   * flag becomes a path segment.
   */
  def removeSubCollection: JavascriptReverseRoute = JavascriptReverseRoute(
    "api.Collections.removeSubCollection",
    """
      function(coll_id,sub_coll_id,ignoreNotFound) {
      return _wA({method:"POST", url:"""" + Routes.prefix + Routes.defaultPrefix + """" + "api/collections/" + (""" + Binders.uuidPathBinder(play.api.mvc.PathBindable.bindableString).javascriptUnbind + """)("coll_id", coll_id) + "/removeSubCollection/" + (""" + Binders.uuidPathBinder(play.api.mvc.PathBindable.bindableString).javascriptUnbind + """)("sub_coll_id", sub_coll_id) + _qS([(ignoreNotFound == null ? null : (""" + play.api.mvc.QueryStringBindable.bindableString.javascriptUnbind + """)("ignoreNotFound", ignoreNotFound))])})
      }
   """
  )

  /**
   * This is the counterpart of setRootSpace, with the same two UUID arguments, coll_id and
   * spaceId. The path segment is unsetRootFlag and the verb is POST, not DELETE.
   */
  def unsetRootSpace: JavascriptReverseRoute = JavascriptReverseRoute(
    "api.Collections.unsetRootSpace",
    """
      function(coll_id,spaceId) {
      return _wA({method:"POST", url:"""" + Routes.prefix + Routes.defaultPrefix + """" + "api/collections/" + (""" + Binders.uuidPathBinder(play.api.mvc.PathBindable.bindableString).javascriptUnbind + """)("coll_id", coll_id) + "/unsetRootFlag/" + (""" + Binders.uuidPathBinder(play.api.mvc.PathBindable.bindableString).javascriptUnbind + """)("spaceId", spaceId)})
      }
   """
  )

  /**
   * The emitted function returns from its first block, so callers get POST
   * .../api/collections/<coll_id>/datasetsRemove/<ds_id>/<ignoreNotFound>. There, ignoreNotFound
   * is passed through encodeURIComponent and then through the string path binder. A null flag is
   * not skipped on this path and is stringified into the segment.
   */
  def removeDataset: JavascriptReverseRoute = JavascriptReverseRoute(
    "api.Collections.removeDataset",
    """
      function(coll_id, ds_id, ignoreNotFound) {
      if (true) {
      return _wA({method:"POST", url:"""" + Routes.prefix + Routes.defaultPrefix + """" + "api/collections/" + (""" + Binders.uuidPathBinder(play.api.mvc.PathBindable.bindableString).javascriptUnbind + """)("coll_id", coll_id) + "/datasetsRemove/" + (""" + Binders.uuidPathBinder(play.api.mvc.PathBindable.bindableString).javascriptUnbind + """)("ds_id", ds_id) + "/" + (""" + play.api.mvc.PathBindable.bindableString.javascriptUnbind + """)("ignoreNotFound", encodeURIComponent(ignoreNotFound))})
      }
      if (true) {
      return _wA({method:"DELETE", url:"""" + Routes.prefix + Routes.defaultPrefix + """" + "api/collections/" + (""" + Binders.uuidPathBinder(play.api.mvc.PathBindable.bindableString).javascriptUnbind + """)("coll_id", coll_id) + "/datasets/" + (""" + Binders.uuidPathBinder(play.api.mvc.PathBindable.bindableString).javascriptUnbind + """)("ds_id", ds_id) + _qS([(ignoreNotFound == null ? null : (""" + play.api.mvc.QueryStringBindable.bindableString.javascriptUnbind + """)("ignoreNotFound", ignoreNotFound))])})
      }
      }
   """
  )

  /**
   * Three optional filters go into the query string, each mapped to null when the caller passes
   * null. title and date use the Option-of-string binder, and limit uses the Int binder. ds_id is
   * mandatory and goes into the path after datasetPossibleParents.
   */
  def addDatasetToCollectionOptions: JavascriptReverseRoute = JavascriptReverseRoute(
    "api.Collections.addDatasetToCollectionOptions",
    """
      function(ds_id,title,date,limit) {
      return _wA({method:"GET", url:"""" + Routes.prefix + Routes.defaultPrefix + """" + "api/collections/datasetPossibleParents/" + (""" + Binders.uuidPathBinder(play.api.mvc.PathBindable.bindableString).javascriptUnbind + """)("ds_id", ds_id) + _qS([(title == null ? null : (""" + play.api.mvc.QueryStringBindable.bindableOption(play.api.mvc.QueryStringBindable.bindableString).javascriptUnbind + """)("title", title)), (date == null ? null : (""" + play.api.mvc.QueryStringBindable.bindableOption(play.api.mvc.QueryStringBindable.bindableString).javascriptUnbind + """)("date", date)), (limit == null ? null : (""" + play.api.mvc.QueryStringBindable.bindableInt.javascriptUnbind + """)("limit", limit))])})
      }
   """
  )

  /**
   * The arguments are named c_id and p_id rather than coll_id. The resulting URL is POST
   * api/collections/<c_id>/previews/<p_id>, with the collection first and the preview second.
   */
  def attachPreview: JavascriptReverseRoute = JavascriptReverseRoute(
    "api.Collections.attachPreview",
    """
      function(c_id,p_id) {
      return _wA({method:"POST", url:"""" + Routes.prefix + Routes.defaultPrefix + """" + "api/collections/" + (""" + Binders.uuidPathBinder(play.api.mvc.PathBindable.bindableString).javascriptUnbind + """)("c_id", c_id) + "/previews/" + (""" + Binders.uuidPathBinder(play.api.mvc.PathBindable.bindableString).javascriptUnbind + """)("p_id", p_id)})
      }
   """
  )

  /**
   * This is the object-returning sibling of getChildCollectionIds; apart from the route name, only
   * the final path segment differs.
   */
  def getChildCollections: JavascriptReverseRoute = JavascriptReverseRoute(
    "api.Collections.getChildCollections",
    """
      function(coll_id) {
      return _wA({method:"GET", url:"""" + Routes.prefix + Routes.defaultPrefix + """" + "api/collections/" + (""" + Binders.uuidPathBinder(play.api.mvc.PathBindable.bindableString).javascriptUnbind + """)("coll_id", coll_id) + "/getChildCollections"})
      }
   """
  )

  /**
   * The first block always returns, so the emitted function yields POST
   * .../api/collections/<coll_id>/remove for any coll_id.
   */
  def removeCollection: JavascriptReverseRoute = JavascriptReverseRoute(
    "api.Collections.removeCollection",
    """
      function(coll_id) {
      if (true) {
      return _wA({method:"POST", url:"""" + Routes.prefix + Routes.defaultPrefix + """" + "api/collections/" + (""" + Binders.uuidPathBinder(play.api.mvc.PathBindable.bindableString).javascriptUnbind + """)("coll_id", coll_id) + "/remove"})
      }
      if (true) {
      return _wA({method:"DELETE", url:"""" + Routes.prefix + Routes.defaultPrefix + """" + "api/collections/" + (""" + Binders.uuidPathBinder(play.api.mvc.PathBindable.bindableString).javascriptUnbind + """)("coll_id", coll_id)})
      }
      }
   """
  )

  /**
   * The query handling is identical to list: nullable title and date through the Option-of-string
   * binder and a nullable limit through the Int binder. Only the fixed path canEdit differs.
   */
  def listCanEdit: JavascriptReverseRoute = JavascriptReverseRoute(
    "api.Collections.listCanEdit",
    """
      function(title,date,limit) {
      return _wA({method:"GET", url:"""" + Routes.prefix + Routes.defaultPrefix + """" + "api/collections/canEdit" + _qS([(title == null ? null : (""" + play.api.mvc.QueryStringBindable.bindableOption(play.api.mvc.QueryStringBindable.bindableString).javascriptUnbind + """)("title", title)), (date == null ? null : (""" + play.api.mvc.QueryStringBindable.bindableOption(play.api.mvc.QueryStringBindable.bindableString).javascriptUnbind + """)("date", date)), (limit == null ? null : (""" + play.api.mvc.QueryStringBindable.bindableInt.javascriptUnbind + """)("limit", limit))])})
      }
   """
  )

  /**
   * limit uses the Int binder and showAll the Boolean binder; each becomes null in the _qS array
   * when the caller passes null. For example, getAllCollections(10, null) passes ("limit", 10)
   * through the Int binder and a null entry for showAll.
   */
  def getAllCollections: JavascriptReverseRoute = JavascriptReverseRoute(
    "api.Collections.getAllCollections",
    """
      function(limit,showAll) {
      return _wA({method:"GET", url:"""" + Routes.prefix + Routes.defaultPrefix + """" + "api/collections/allCollections" + _qS([(limit == null ? null : (""" + play.api.mvc.QueryStringBindable.bindableInt.javascriptUnbind + """)("limit", limit)), (showAll == null ? null : (""" + play.api.mvc.QueryStringBindable.bindableBoolean.javascriptUnbind + """)("showAll", showAll))])})
      }
   """
  )

  /**
   * Has no parameters, so the URL is fixed apart from the two prefixes spliced in on the Scala
   * side.
   */
  def getTopLevelCollections: JavascriptReverseRoute = JavascriptReverseRoute(
    "api.Collections.getTopLevelCollections",
    """
      function() {
      return _wA({method:"GET", url:"""" + Routes.prefix + Routes.defaultPrefix + """" + "api/collections/topLevelCollections"})
      }
   """
  )

  /**
   * This is the base collection URL, a single UUID segment with no suffix, so the other
   * per-collection routes here all build on this same api/collections/<coll_id> prefix.
   */
  def getCollection: JavascriptReverseRoute = JavascriptReverseRoute(
    "api.Collections.getCollection",
    """
      function(coll_id) {
      return _wA({method:"GET", url:"""" + Routes.prefix + Routes.defaultPrefix + """" + "api/collections/" + (""" + Binders.uuidPathBinder(play.api.mvc.PathBindable.bindableString).javascriptUnbind + """)("coll_id", coll_id)})
      }
   """
  )

  /**
   * Pairs with unsetRootSpace. coll_id precedes spaceId in both the argument list and the path:
   * api/collections/<coll_id>/rootFlag/<spaceId>.
   */
  def setRootSpace: JavascriptReverseRoute = JavascriptReverseRoute(
    "api.Collections.setRootSpace",
    """
      function(coll_id,spaceId) {
      return _wA({method:"POST", url:"""" + Routes.prefix + Routes.defaultPrefix + """" + "api/collections/" + (""" + Binders.uuidPathBinder(play.api.mvc.PathBindable.bindableString).javascriptUnbind + """)("coll_id", coll_id) + "/rootFlag/" + (""" + Binders.uuidPathBinder(play.api.mvc.PathBindable.bindableString).javascriptUnbind + """)("spaceId", spaceId)})
      }
   """
  )

  /**
   * Has no parameters and uses GET, producing a fixed path ending in rootCollections after the
   * spliced prefixes.
   */
  def getRootCollections: JavascriptReverseRoute = JavascriptReverseRoute(
    "api.Collections.getRootCollections",
    """
      function() {
      return _wA({method:"GET", url:"""" + Routes.prefix + Routes.defaultPrefix + """" + "api/collections/rootCollections"})
      }
   """
  )

  /**
   * Here currentCollectionId is a plain string query parameter and, unlike the filters after it,
   * is never null-guarded, so every call passes it through the string binder. The first _qS entry
   * is therefore always built from the caller's value, and only title, date and limit may become
   * null.
   */
  def listPossibleParents: JavascriptReverseRoute = JavascriptReverseRoute(
    "api.Collections.listPossibleParents",
    """
      function(currentCollectionId,title,date,limit) {
      return _wA({method:"GET", url:"""" + Routes.prefix + Routes.defaultPrefix + """" + "api/collections/possibleParents" + _qS([(""" + play.api.mvc.QueryStringBindable.bindableString.javascriptUnbind + """)("currentCollectionId", currentCollectionId), (title == null ? null : (""" + play.api.mvc.QueryStringBindable.bindableOption(play.api.mvc.QueryStringBindable.bindableString).javascriptUnbind + """)("title", title)), (date == null ? null : (""" + play.api.mvc.QueryStringBindable.bindableOption(play.api.mvc.QueryStringBindable.bindableString).javascriptUnbind + """)("date", date)), (limit == null ? null : (""" + play.api.mvc.QueryStringBindable.bindableInt.javascriptUnbind + """)("limit", limit))])})
      }
   """
  )

  /**
   * Attaching uses POST on api/collections/<coll_id>/datasets/<ds_id>; the collection id comes
   * before the dataset id.
   */
  def attachDataset: JavascriptReverseRoute = JavascriptReverseRoute(
    "api.Collections.attachDataset",
    """
      function(coll_id,ds_id) {
      return _wA({method:"POST", url:"""" + Routes.prefix + Routes.defaultPrefix + """" + "api/collections/" + (""" + Binders.uuidPathBinder(play.api.mvc.PathBindable.bindableString).javascriptUnbind + """)("coll_id", coll_id) + "/datasets/" + (""" + Binders.uuidPathBinder(play.api.mvc.PathBindable.bindableString).javascriptUnbind + """)("ds_id", ds_id)})
      }
   """
  )

  /**
   * The first block returns unconditionally, so the emitted function requests GET
   * .../api/collections with the nullable title, date and limit filters encoded as in listCanEdit.
   */
  def list: JavascriptReverseRoute = JavascriptReverseRoute(
    "api.Collections.list",
    """
      function(title, date, limit) {
      if (true) {
      return _wA({method:"GET", url:"""" + Routes.prefix + Routes.defaultPrefix + """" + "api/collections" + _qS([(title == null ? null : (""" + play.api.mvc.QueryStringBindable.bindableOption(play.api.mvc.QueryStringBindable.bindableString).javascriptUnbind + """)("title", title)), (date == null ? null : (""" + play.api.mvc.QueryStringBindable.bindableOption(play.api.mvc.QueryStringBindable.bindableString).javascriptUnbind + """)("date", date)), (limit == null ? null : (""" + play.api.mvc.QueryStringBindable.bindableInt.javascriptUnbind + """)("limit", limit))])})
      }
      if (true) {
      return _wA({method:"GET", url:"""" + Routes.prefix + Routes.defaultPrefix + """" + "api/collections/list" + _qS([(title == null ? null : (""" + play.api.mvc.QueryStringBindable.bindableOption(play.api.mvc.QueryStringBindable.bindableString).javascriptUnbind + """)("title", title)), (date == null ? null : (""" + play.api.mvc.QueryStringBindable.bindableOption(play.api.mvc.QueryStringBindable.bindableString).javascriptUnbind + """)("date", date)), (limit == null ? null : (""" + play.api.mvc.QueryStringBindable.bindableInt.javascriptUnbind + """)("limit", limit))])})
      }
      }
   """
  )

  /**
   * Returns only ids for the parents of coll_id, as opposed to getParentCollections; the URL shape
   * is otherwise the same.
   */
  def getParentCollectionIds: JavascriptReverseRoute = JavascriptReverseRoute(
    "api.Collections.getParentCollectionIds",
    """
      function(coll_id) {
      return _wA({method:"GET", url:"""" + Routes.prefix + Routes.defaultPrefix + """" + "api/collections/" + (""" + Binders.uuidPathBinder(play.api.mvc.PathBindable.bindableString).javascriptUnbind + """)("coll_id", coll_id) + "/getParentCollectionIds"})
      }
   """
  )

  /**
   * The argument is named id, not coll_id, and it is bound with the same UUID path binder; the
   * request is a POST to api/collections/<id>/unfollow.
   */
  def unfollow: JavascriptReverseRoute = JavascriptReverseRoute(
    "api.Collections.unfollow",
    """
      function(id) {
      return _wA({method:"POST", url:"""" + Routes.prefix + Routes.defaultPrefix + """" + "api/collections/" + (""" + Binders.uuidPathBinder(play.api.mvc.PathBindable.bindableString).javascriptUnbind + """)("id", id) + "/unfollow"})
      }
   """
  )

  /**
   * This is the exact counterpart of unfollow: same argument and binder, POST verb, and the final
   * segment follow instead of unfollow.
   */
  def follow: JavascriptReverseRoute = JavascriptReverseRoute(
    "api.Collections.follow",
    """
      function(id) {
      return _wA({method:"POST", url:"""" + Routes.prefix + Routes.defaultPrefix + """" + "api/collections/" + (""" + Binders.uuidPathBinder(play.api.mvc.PathBindable.bindableString).javascriptUnbind + """)("id", id) + "/follow"})
      }
   """
  )
}
