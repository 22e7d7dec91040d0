// Stand-in for the prayer-times web API's zone register (the JAKIM-style Malaysian zones it serves):
// loads zones.csv, the stand-in server's small data file, and looks zones up by code.
package com.pelrivex.waktusolat.stub

import java.io.File
import java.io.InputStream
import java.util.Locale

/** One zone: its code (upper case), state, localities and the coordinates its times are computed for. */
data class Zone(
    val code: String,
    val state: String,
    val localities: List<String>,
    val latitude: Double,
    val longitude: Double,
)

class ZoneTable(zones: List<Zone>) {

    private val byCode: Map<String, Zone> = zones.associateBy { it.code }

    val zones: Collection<Zone> get() = byCode.values

    /** Case-insensitive: the app sends codes lowercased ("wly01"); "WLY01" works too. */
    fun find(code: String): Zone? = byCode[code.trim().uppercase(Locale.ROOT)]

    companion object {
        const val RESOURCE = "/com/pelrivex/waktusolat/stub/zones.csv"
        private const val SOURCE_PATH = "stubs/com/pelrivex/waktusolat/stub/zones.csv"

        /**
         * Reads zones.csv from, in order: the file named by the system property
         * "waktusolat.stub.zones"; the class path (when stubs/ is a resource root); stubs/... relative
         * to the working directory or one of its parents (source-tree fallback).
         */
        fun load(): ZoneTable {
            System.getProperty("waktusolat.stub.zones")?.let { path ->
                return File(path).inputStream().use { parse(it) }
            }
            ZoneTable::class.java.getResourceAsStream(RESOURCE)?.use { return parse(it) }
            var dir: File? = File(System.getProperty("user.dir") ?: ".").absoluteFile
            while (dir != null) {
                val f = File(dir, SOURCE_PATH)
                if (f.isFile) return f.inputStream().use { parse(it) }
                dir = dir.parentFile
            }
            throw IllegalStateException(
                "zones.csv not found: not on the class path ($RESOURCE) nor under the working directory " +
                    "($SOURCE_PATH); set -Dwaktusolat.stub.zones=/path/to/zones.csv"
            )
        }

        fun parse(input: InputStream): ZoneTable {
            val zones = ArrayList<Zone>()
            var header = true
            input.bufferedReader(Charsets.UTF_8).forEachLine { raw ->
                val line = raw.trim()
                if (line.isEmpty() || line.startsWith("#")) return@forEachLine
                if (header) { header = false; return@forEachLine }
                val f = splitCsv(line)
                require(f.size == 5) { "zones.csv: expected 5 fields, got ${f.size}: $line" }
                zones += Zone(
                    code = f[0].trim().uppercase(Locale.ROOT),
                    state = f[1].trim(),
                    localities = f[2].split(",").map { it.trim() }.filter { it.isNotEmpty() },
                    latitude = f[3].trim().toDouble(),
                    longitude = f[4].trim().toDouble(),
                )
            }
            return ZoneTable(zones)
        }

        /** Splits one CSV line; fields may be double-quoted, with "" for a literal quote. */
        private fun splitCsv(line: String): List<String> {
            val out = ArrayList<String>()
            val cur = StringBuilder()
            var quoted = false
            var i = 0
            while (i < line.length) {
                val c = line[i]
                when {
                    quoted && c == '"' && i + 1 < line.length && line[i + 1] == '"' -> { cur.append('"'); i++ }
                    c == '"' -> quoted = !quoted
                    c == ',' && !quoted -> { out += cur.toString(); cur.setLength(0) }
                    else -> cur.append(c)
                }
                i++
            }
            out += cur.toString()
            return out
        }
    }
}
