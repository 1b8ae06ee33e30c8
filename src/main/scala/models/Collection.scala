/*
 * Holds one collection as stored and sent in JSON. Its links to datasets, previews, spaces and
 * other collections are ids, with parents and children kept on both sides.
 */
package models

import java.time.Instant
import play.api.libs.json._

case class Collection(
  id: UUID = UUID.generate(),
  name: String,
  description: String = "",
  created: Instant = Instant.now,
  author: Option[String] = None,
  datasets: List[UUID] = Nil,
  child_collection_ids: List[UUID] = Nil,
  parent_collection_ids: List[UUID] = Nil,
  spaces: List[UUID] = Nil,
  root_spaces: List[UUID] = Nil,
  previews: List[UUID] = Nil,
  followers: List[String] = Nil)

object Collection {
  /**
   * Instants travel as Instant.toString text, which the listing's date filter can parse back
   * through OffsetDateTime.
   */
  implicit val instantFormat: Format[Instant] = Format(Reads.StringReads.map(Instant.parse), Writes(t => JsString(t.toString)))
  implicit val format: Format[Collection] = Json.format[Collection]
}
