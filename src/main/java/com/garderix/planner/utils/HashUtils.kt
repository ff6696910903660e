package com.garderix.planner.utils

import com.garderix.core.common.entities.DHResult
import java.io.File
import java.io.FileInputStream
import java.security.DigestInputStream
import java.security.MessageDigest

/**
 * Computes and returns the SHA-1 hash of a file as a lowercase hex string
 */
fun getFileHash(file: File): DHResult<String> = try {
    val digest = MessageDigest.getInstance("SHA-1")
    FileInputStream(file).use { fis ->
        DigestInputStream(fis, digest).use { dis ->
            val buffer = ByteArray(8192)
            // Reading the stream feeds the digest
            while (dis.read(buffer) != -1) { }
        }
    }
    // Each byte becomes two hex digits, e.g. 0x0a gives "0a", so a SHA-1 hash is 40 characters.
    val hash = digest.digest().joinToString("") { "%02x".format(it) }
    DHResult.Success(hash)
} catch (e: Exception) {
    // Any failure, such as a missing or unreadable file, is returned as Failure rather than
    // thrown.
    DHResult.Failure(RuntimeException("Error computing hash for file: ${file.name}", e))
}
