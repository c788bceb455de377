/*
 * Holds text fields named like S3 upload form fields. It turns them into request bodies keyed by
 * those exact names, ready for an OkHttp multipart form. The backtick names keep the hyphenated
 * keys identical to the property names.
 */
package de.lordenor.sailogy.model.api

import okhttp3.RequestBody

class AmazonS3Data ( // Konstruktor                  // Zuordnung
        val acl: String,
        val `Content-Type`: String,
        val key: String,
        val `x-amz-algorithm`: String,
        val `x-amz-credential`: String,
        val `x-amz-date`: String,
        val policy: String,
        val `x-amz-signature`: String
) {
    /**
     * This map is built anew on each read. Passing a null media type to RequestBody.create sends
     * each value as bare text with no content type of its own.
     */
    val map: Map<String, RequestBody>
        get() = mapOf(
                "acl" to RequestBody.create(null, acl),
                "Content-Type" to RequestBody.create(null, `Content-Type`),
                "key" to RequestBody.create(null, key),
                "x-amz-algorithm" to RequestBody.create(null, `x-amz-algorithm`),
                "x-amz-credential" to RequestBody.create(null, `x-amz-credential`),
                "x-amz-date" to RequestBody.create(null, `x-amz-date`),
                "policy" to RequestBody.create(null, policy),
                "x-amz-signature" to RequestBody.create(null, `x-amz-signature`)
        )
}
