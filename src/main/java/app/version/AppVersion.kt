/*
 * Extends `BinaryVersion` with a fixed current version of 1.0.7 and a reader that rebuilds a
 * version from a stream.
 */
package app.version

import kotlin.reflect.jvm.internal.impl.metadata.deserialization.BinaryVersion
import java.io.DataInputStream
import java.io.InputStream

class AppVersion(vararg numbers: Int) : BinaryVersion(*numbers) {

    companion object {
        val CURRENT = AppVersion(1, 0, 7)

        init {
            // An empty version is also built once when the class is loaded.
            AppVersion()
        }
    }

    object VersionReader {
        fun read(stream: InputStream): AppVersion {
            val input = DataInputStream(stream)
            // Reads a count n, then n big-endian ints. For example, 3, 1, 0, 7 yields 1.0.7, and a
            // count of zero or less reads nothing more and yields an empty version.
            val versionLength = (1..input.readInt()).map { input.readInt() }
            val version = versionLength.toIntArray()
            return AppVersion(*version)
        }
    }
}
