/*
 * Converts PolicyStateResponse objects to and from JSON with Moshi. The key lastPrivacyPolicy is
 * decoded through the adapter that Moshi supplies for PolicyResponse. Nothing here is required, so
 * fromJson never throws for a missing key.
 */
package com.sylerix.watch.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * GeneratedJsonAdapter for [PolicyStateResponse]
 */
public class PolicyStateResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PolicyStateResponse>() {
  private val options: Options = Options.of("isAccepted", "lastPrivacyPolicy")

  /**
   * Using the boxed Boolean type gives an adapter that reads JSON null as null instead of failing.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "accepted")

  private val nullablePolicyResponseAdapter: JsonAdapter<PolicyResponse?> =
      moshi.adapter(PolicyResponse::class.java, emptySet(), "policy")

  /**
   * An absent key and an explicit null both produce a null field, so the result cannot tell these
   * two cases apart.
   */
  override fun fromJson(reader: JsonReader): PolicyStateResponse {
    var accepted: Boolean? = null
    var policy: PolicyResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> accepted = nullableBooleanAdapter.fromJson(reader)
        1 -> policy = nullablePolicyResponseAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PolicyStateResponse(
        accepted = accepted,
        policy = policy,
    )
  }

  override fun toJson(writer: JsonWriter, `value`: PolicyStateResponse?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isAccepted")
    nullableBooleanAdapter.toJson(writer, `value`.accepted)
    writer.name("lastPrivacyPolicy")
    nullablePolicyResponseAdapter.toJson(writer, `value`.policy)
    writer.endObject()
  }

  /**
   * 41 is 21 for "GeneratedJsonAdapter(" plus 19 for "PolicyStateResponse" plus 1 for ")".
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("PolicyStateResponse").append(')') }
}
