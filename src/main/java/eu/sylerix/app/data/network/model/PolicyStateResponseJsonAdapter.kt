/*
 * Reads and writes the policy state object, where isAccepted becomes accepted and
 * lastPrivacyPolicy becomes policy. The policy is a nested object handed to the PolicyResponse
 * adapter obtained from Moshi.
 */
package eu.sylerix.app.data.network.model

import i8.JsonAdapter
import i8.JsonReader
import i8.JsonWriter
import i8.Moshi

@OptIn(ExperimentalStdlibApi::class)
public class PolicyStateResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PolicyStateResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
      "isAccepted",
      "lastPrivacyPolicy",
  )

  /**
   * javaObjectType asks for the boxed Boolean, so the adapter can carry null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
      Boolean::class.javaObjectType,
      emptySet(),
      "accepted",
  )

  private val nullablePolicyResponseAdapter: JsonAdapter<PolicyResponse?> = moshi.adapter(
      PolicyResponse::class.java,
      emptySet(),
      "policy",
  )

  public override fun fromJson(reader: JsonReader): PolicyStateResponse {
    var accepted: Boolean? = null
    var policy: PolicyResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Both fields are nullable, so unlike the other adapters a null or absent key raises no
        // error and the field stays null; for example, {} yields PolicyStateResponse(null, null).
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

  public override fun toJson(writer: JsonWriter, value_: PolicyStateResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isAccepted")
    // Null values are passed to the nested adapters unchanged, so whether the key appears with
    // null in the output rests on those adapters and the writer.
    nullableBooleanAdapter.toJson(writer, value_.accepted)
    writer.name("lastPrivacyPolicy")
    nullablePolicyResponseAdapter.toJson(writer, value_.policy)
    writer.endObject()
  }

  public override fun toString(): String = buildString {
    append("GeneratedJsonAdapter").append('(').append("PolicyStateResponse").append(')')
  }
}
