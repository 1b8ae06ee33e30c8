package models

import play.api.libs.json._

/** A dataset: a name and the ids of the uploaded files that hold it. */
case class Dataset(id: UUID = UUID.generate(), name: String, files: List[UUID])

object Dataset {
  implicit val format: Format[Dataset] = Json.format[Dataset]
}
