/*
 * Defines a Realm-persisted chat message whose sender and response type are stored as raw strings
 * taken from nested enums. The empty constructor leaves every field at its default, while the
 * secondary constructor converts the enums to strings and by default fills in a random UUID id and
 * the current date. Equality and hashing compare every stored field.
 */
package com.rennerel.transcribe.data.modelclass

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date
import java.util.UUID

open class ChatDataModel : RealmObject {
    /**
     * Primary key; it stays null when the empty constructor is used until an id is assigned.
     */
    @PrimaryKey
    var id: String? = null
    var sender: String = Sender.BOT.rawValue
    var value: String = ""
    var responseType: String = ""
    var questionWas: String = ""
    var date: Date = Date()

    constructor() {}

    constructor(
        id: String = UUID.randomUUID().toString(),
        sender: Sender,
        value: String,
        responseType: ResponseType = ResponseType.NORMAL,
        questionWas: String,
        date: Date = Date()
    ) {
        this.id = id
        this.sender = sender.rawValue
        this.value = value
        this.responseType = responseType.rawValue
        this.questionWas = questionWas
        this.date = date
    }

    /**
     * The rawValue, not the enum name, is what sender holds, so comparisons against it must use
     * rawValue.
     */
    enum class Sender(val rawValue: String) {
        BOT("bot"),
        USER("user"),
        DIVIDER("d")
    }

    enum class ResponseType(val rawValue: String) {
        LINK("link"),
        NORMAL("normal"),
        QUETION_ERROR_REPLY("QuetionErrorReply"),
        SERVER_ERROR("serverError"),
        REGENERATED_RESPONSE("RegeneratedResponse"),
        CUSTOM_SHARE("customShare"),
        CODE("Code"),
        REGENERATED_CODE("RegenrateCode"),
        NORMAL_POSSIBLE_CODE("normal_posibleCode"),
        REGENERATED_POSSIBLE_CODE("Reganrated_posibleCode"),
        LOGO("logo"),
        REGENERATE_LOGO("regenratelogo")
    }

    enum class UserResponseType(val rawValue: String) {
        NORMAL("normal"),
        REGENERATE("regnerate"),
        IMAGE("image"),
        REGENERATED_IMAGE("regenratedImage")
    }

    /**
     * Compares all six stored fields, so two messages with the same id but different text are
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ChatDataModel

        if (id != other.id) return false
        if (sender != other.sender) return false
        if (value != other.value) return false
        if (responseType != other.responseType) return false
        if (questionWas != other.questionWas) return false
        if (date != other.date) return false

        return true
    }

    override fun hashCode(): Int {
        // A null id contributes 0, and each later field is folded in with the multiplier 31,
        // covering the same fields that equals checks.
        var result = id?.hashCode() ?: 0
        result = 31 * result + sender.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + responseType.hashCode()
        result = 31 * result + questionWas.hashCode()
        result = 31 * result + date.hashCode()
        return result
    }


}
