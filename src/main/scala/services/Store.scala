package services

import java.io.File
import java.nio.file.Files
import models._
import play.api.Play
import play.api.libs.json._

/** What the store holds. */
case class StoreData(collections: List[Collection], datasets: List[Dataset]) {
  def find(id: UUID): Option[Collection] = collections.find(_.id == id)

  /** Adds the given collections, each in place of the stored one with its id. */
  def put(changed: Collection*): StoreData = copy(collections = collections.filterNot(c => changed.exists(_.id == c.id)) ++ changed)
}

/** Collections and datasets kept in one JSON data file, whose path is the setting collections.store; read and rewritten under one lock. */
object Store {
  private implicit val format: Format[StoreData] = Json.format[StoreData]

  private def file = new File(Play.current.configuration.getString("collections.store").get)

  private def read: StoreData =
    if (file.exists) Json.parse(Files.readAllBytes(file.toPath)).as[StoreData] else StoreData(Nil, Nil)

  def data: StoreData = synchronized(read)

  /** Hands the stored data to change and keeps what it gives back; answers change's own result. */
  def update[T](change: StoreData => (StoreData, T)): T = synchronized {
    val before = read
    val (next, result) = change(before)
    if (next ne before) {
      file.getAbsoluteFile.getParentFile.mkdirs()
      Files.write(file.toPath, Json.toJson(next).toString.getBytes("UTF-8"))
    }
    result
  }
}
