package unnamed

import models.UUID
import play.api.mvc.PathBindable

object Binders {

  /** Binds a path segment to a UUID through the String binder; text that is not a UUID fails, so the router answers 400. */
  implicit def uuidPathBinder(implicit stringBinder: PathBindable[String]): PathBindable[UUID] = new PathBindable[UUID] {
    def bind(key: String, value: String): Either[String, UUID] = stringBinder.bind(key, value).right.flatMap { text =>
      if (UUID.isValid(text)) Right(UUID(text)) else Left(s"Cannot parse parameter $key as UUID: $text")
    }
    def unbind(key: String, id: UUID): String = stringBinder.unbind(key, id.stringify)
    override def javascriptUnbind: String = stringBinder.javascriptUnbind
  }
}
