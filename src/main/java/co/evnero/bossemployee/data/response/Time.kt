/*
 * Wraps a single non-null time string read from the JSON key "time".
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class Time(
	@SerializedName("time")
	var time: String
)
