/*
 * Builds the request value for posting a reply: the reply text and its mention map are formatted
 * together and stored under the "reply" key. When url is null, no params are added.
 */
package com.sec.penup.controller

import com.sec.penup.common.server.Url

import mention.MentionFormatter

import request.RequestParams
import request.RequestValue

import java.util.HashMap

internal class ReplyRequestValueFactory(
    private val url: Url?,
    private val reply: String,
    private val mentionList: HashMap<String, String>,
) : () -> RequestValue {
    public override operator fun invoke(): RequestValue {
        val requestValue: RequestValue = RequestValue()
        if (url != null) {
            val requestParams: RequestParams = RequestParams()
            val formattedReply: String = MentionFormatter.format(reply, mentionList)
            requestParams.values.put("reply", formattedReply)
            // The params go into the request value only inside this branch.
            requestValue.add(requestParams)
        }
        return requestValue
    }
}
