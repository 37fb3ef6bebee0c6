package client.progress

import io.ktor.util.AttributeKey
import io.ktor.util.Attributes

/**
 * The client's registry of installed plugin instances; same name and type as the key Ktor's own
 * install uses, so both see one registry.
 */
val PluginKey = AttributeKey<Attributes>("ApplicationPluginRegistry")
