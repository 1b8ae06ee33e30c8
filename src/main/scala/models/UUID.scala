package models

import play.api.libs.json._

/** The id of a collection, dataset, space, preview or file: the text form of a random UUID. */
case class UUID(uuid: String) {
  def stringify: String = uuid
  override def toString: String = uuid
}

object UUID {
  private val Form = "[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}"

  def generate(): UUID = UUID(java.util.UUID.randomUUID.toString)

  def isValid(text: String): Boolean = text.matches(Form)

  implicit val format: Format[UUID] = Format(Reads.StringReads.map(UUID(_)), Writes(id => JsString(id.stringify)))
}
