/*
 * Builds the File for an "image_cache" entry under a given directory. The name's root prefix
 * length is measured first; a rooted name is used as it stands, otherwise it is joined to the
 * directory with exactly one separator between them.
 */
package app.cache

import util.FileUtilsBase
import java.io.File

class ImageCachePaths protected constructor() : FileUtilsBase(0) {

    companion object {

        @JvmStatic
        fun resolveCacheFile(dir: File) = buildString {
            File("image_cache")
                .also { file ->
                    // Length of the path's root prefix; zero means the path is relative
                    val startIdx = file.run {
                        val path = path
                        val sep = File.separatorChar
                        val sep2 = File.separatorChar
                        // With a leading separator, a doubled one marks a server-share form: with
                        // '/', "//srv/share/x" gives 12, the index after the second following
                        // separator. A single one gives 1.
                        if (path.indexOf(sep) == 0) {
                            if (path.length > 1 && path[1] == sep2) {
                                val nextSlashIdx = path.indexOf(sep2, 2)
                                if (nextSlashIdx < 0) 1 else {
                                    val nextNextSlashIdx = path
                                        .indexOf(sep2, nextSlashIdx + 1)
                                    if (nextNextSlashIdx < 0) path.length else nextNextSlashIdx + 1
                                }
                            } else 1
                        } else {
                            // With no leading separator, "C:" plus a separator gives 3 and a bare
                            // "C:" gives 2. The name "image_cache" gives 0, so the constant always
                            // takes the directory branch below.
                            val sepIndex = path.indexOf(sep)
                            if (sepIndex > 0 && path[sepIndex - 1] == ':')
                                sepIndex + 1
                            else if (sepIndex == -1 && path.contains(':')) path.length else 0
                        }
                    }
                    if (startIdx > 0) {
                        this.append(file)
                        return@also
                    }
                    // An empty dir yields just "image_cache", and a dir "/data/c/" yields
                    // "/data/c/image_cache" with no doubled separator.
                    if (dir.path.isEmpty() ||
                        dir.path.endsWith(File.separatorChar)
                    ) {
                        this.append(dir)
                        this.append(file)
                    } else {
                        // A dir not ending in a separator gets one added explicitly before the file name.
                        append(dir.path)
                        append(File.separatorChar)
                        append(file)
                    }
                }
        }.run { File(this) }
    }
}
