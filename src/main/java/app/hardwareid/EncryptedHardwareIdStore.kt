/*
 * Finds a hardware id that other packages expose through a content provider, and decrypts it. It
 * goes through sharedPackageNames in list order and queries each package's HardwareIdUri for the
 * encrypted id, salt and iv columns. The first row it finds has all three values passed to
 * Crypto.decrypt. A null package list, or no package returning a row, yields null.
 */
package app.hardwareid

import app.content.ContentQuerier
import app.crypto.Crypto
import app.provider.HardwareIdUri

open class EncryptedHardwareIdStore(
    private val emarsysContentResolver: ContentQuerier,
    private val crypto: Crypto,
    private val sharedPackageNames: List<String>?
) {
    open fun loadHardwareId(): String? {
        var encryptedHardwareId: String? = null
        var hardwareId: String? = null

        sharedPackageNames?.let {
            var index = 0
            // Stops at the first package that provides an encrypted hardware id
            while (encryptedHardwareId == null && index < it.size) {
                val cursor = emarsysContentResolver.query(
                    uri = HardwareIdUri.forPackage(it[index]),
                    projection = arrayOf(
                        "encrypted_hardware_id",
                        "salt",
                        "iv"
                    ),
                    selection = null,
                    selectionArgs = null,
                    sortOrder = null
                )
                // A null cursor or an empty result leaves encryptedHardwareId null, so the loop
                // tries the next package.
                if (cursor != null && cursor.moveToFirst()) {
                    encryptedHardwareId = cursor.getString(
                        cursor.getColumnIndexOrThrow("encrypted_hardware_id")
                    )
                    val bytesB64 = cursor.getString(
                        cursor.getColumnIndexOrThrow("salt")
                    )
                    val ivB64 = cursor.getString(
                        cursor.getColumnIndexOrThrow("iv")
                    )
                    // Salt and iv must be non-null whenever a row is found, because the !!
                    // operator throws on a null column before decrypting.
                    hardwareId = crypto.decrypt(
                        encryptedHardwareId = encryptedHardwareId,
                        bytesB64 = bytesB64!!,
                        ivB64 = ivB64!!
                    )
                    cursor.close()
                }
                index++
            }
        }

        return hardwareId
    }
}
