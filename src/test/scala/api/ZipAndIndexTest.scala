/*
 * Tests turning an uploaded zip into collections and datasets, and reindexing collections into
 * SearchIndex. Uploads are written straight into a temporary directory, passed to the app as
 * collections.uploads, with one folder per file id holding the file under its name. zipOf builds
 * the zip bytes in memory. The zip test reads the datasets back from Store.data and from the
 * upload directory to check their names and contents.
 */
package api

import api.Api._
import java.nio.file.{ Files, Path }
import java.util.zip.{ ZipEntry, ZipOutputStream }
import org.junit.Assert._
import org.junit.Test
import play.api.libs.json._
import play.api.test.Helpers._
import services.{ SearchIndex, Store }

class ZipAndIndexTest {

  /**
   * JUnit makes a new instance for each test, so each test gets its own temporary directory.
   */
  private val uploads = Files.createTempDirectory("uploads")

  /** Places an upload as the service keeps it: the one file in the folder named after its id. */
  private def upload(name: String, bytes: Array[Byte]): String = {
    val id = java.util.UUID.randomUUID.toString
    Files.write(Files.createDirectories(uploads.resolve(id)).resolve(name), bytes)
    id
  }

  /**
   * Builds a zip in memory from pairs of entry name and text. A name with a slash, such as
   * birds/owl.txt, puts the file in a folder inside the archive. Closing the stream before
   * toByteArray writes the end of the archive; without it the bytes would not read as a zip.
   */
  private def zipOf(entries: (String, String)*): Array[Byte] = {
    val bytes = new java.io.ByteArrayOutputStream
    val zip = new ZipOutputStream(bytes)
    entries.foreach { case (name, text) => zip.putNextEntry(new ZipEntry(name)); zip.write(text.getBytes) }
    zip.close()
    bytes.toByteArray
  }

  private def get(id: String) = json(GET, s"/api/collections/$id")

  @Test def zipBecomesCollectionsAndDatasets(): Unit = withApp(settings = Map("collections.uploads" -> uploads.toString)) {
    val fileId = upload("photos.zip", zipOf("notes.txt" -> "seen", "birds/owl.txt" -> "hoot"))
    // The top collection is named after the zip file without its .zip extension, and the folder
    // birds becomes its child.
    val top = get((json(POST, s"/api/collections/$fileId/createFromZip") \ "id").as[String])
    assertEquals("photos", (top \ "name").as[String])
    val birds = get((top \ "child_collection_ids")(0).as[String])
    assertEquals("birds", (birds \ "name").as[String])
    // Maps each dataset id of a collection to its name and its file's text. The file is read from
    // the folder of the dataset's first file id, under the dataset's name, so each extracted entry
    // is stored the way upload stores a file.
    def contents(collection: JsValue) = (collection \ "datasets").as[Seq[String]].map { id =>
      val dataset = Store.data.datasets.find(_.id.stringify == id).get
      dataset.name -> new String(Files.readAllBytes(uploads.resolve(dataset.files.head.stringify).resolve(dataset.name)))
    }
    assertEquals(Seq("notes.txt" -> "seen"), contents(top))
    assertEquals(Seq("owl.txt" -> "hoot"), contents(birds))
  }

  @Test def fileThatIsNoZipCreatesNothing(): Unit = withApp(settings = Map("collections.uploads" -> uploads.toString)) {
    val fileId = upload("notes.zip", "just text".getBytes)
    // The file ends in .zip but holds plain text, so the request is refused and the listing after
    // it must stay empty.
    assertEquals(BAD_REQUEST, status(send(POST, s"/api/collections/$fileId/createFromZip")))
    assertEquals(Seq(), names(json(GET, "/api/collections")))
  }

  @Test def reindexHandsCollectionsToTheIndex(): Unit = withApp() {
    val (parent, child) = (create("Parent"), create("Child"))
    json(POST, s"/api/collections/$parent/addSubCollection/$child")
    // Reindex answers with the ids it indexed: with recursive=false only the parent, and by
    // default the parent followed by its child.
    assertEquals(Seq(parent), json(POST, s"/api/collections/$parent/reindex?recursive=false").as[Seq[String]])
    assertEquals(Seq(parent, child), json(POST, s"/api/collections/$parent/reindex").as[Seq[String]])
    // The child's indexed document carries its name, so reindexing really handed the child to the
    // index.
    assertEquals(Some("Child"), SearchIndex.document(child).map(d => (d \ "name").as[String]))
  }
}
