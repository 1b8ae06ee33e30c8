// Stand-in for the search server of the larger program, which this project does not hold. It keeps
// in memory each document it is handed, by id, a later one replacing an earlier.
package services

import java.util.concurrent.ConcurrentHashMap
import play.api.libs.json.JsObject

object SearchIndex {
  private val documents = new ConcurrentHashMap[String, JsObject]()

  def index(id: String, document: JsObject): Unit = documents.put(id, document)

  def document(id: String): Option[JsObject] = Option(documents.get(id))
}
