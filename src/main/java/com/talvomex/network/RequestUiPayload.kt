/*
 * Defines an empty payload under the talvomex:request_data id. Its codec writes and reads no
 * bytes, so the id alone is what gets sent.
 */
package com.talvomex.network

import net.minecraft.class_2540
import net.minecraft.class_2960
import net.minecraft.class_8710
import net.minecraft.class_9139

/**
 * Server pase UI data mage.
 */
class RequestUiPayload() : class_8710 {
    override fun method_56479() = ID

    companion object {
        val ID = class_8710.class_9154<RequestUiPayload>(class_2960.method_60655("talvomex", "request_data"))
        /**
         * The encoder ignores its arguments, and the decoder just builds a fresh instance.
         */
        val CODEC: class_9139<class_2540, RequestUiPayload> = class_9139.method_56438(
            { _, _ -> },
            { RequestUiPayload() }
        )
    }
}
