package com.app.healthmeout.Volley

/**
 * Multipart upload request; only its DataPart type is used, as the type of the file parameters.
 */
class VolleyMultipartRequest {
    /**
     * Has no members; it serves only as a type.
     */
    class DataPart
}
