/*
 * Collects HTTP client configuration: flags, chained configuration blocks, per-plugin configure
 * lambdas and named client handlers, then replays them on a client in applyTo. install merges
 * repeated configure calls for one plugin key and registers a single handler per key. That handler
 * later reads the merged lambda back from the client's stored config, prepares the plugin,
 * installs it and records the instance in a concurrent attribute registry. applyTo must store this
 * config on the client before running the handlers, because each handler looks it up through the
 * pluginConfig extension.
 */
package app.plugin

import io.ktor.util.AttributeKey
import io.ktor.util.Attributes
import io.ktor.util.PlatformUtils
import client.progress.PluginKey
import io.ktor.client.engine.HttpClientEngineConfig as PluginBuilder
import io.ktor.client.plugins.HttpClientPlugin as ClientPlugin

class PluginConfig<T : PluginBuilder> {
    private var initialized: Boolean = false
    private var defaultsEnabled: Boolean = true
    private var validationEnabled: Boolean = true
    /**
     * Starts from the Ktor development-mode flag instead of a fixed value.
     */
    private var platformEnabled: Boolean = PlatformUtils.IS_DEVELOPMENT_MODE

internal val isInitialized: Boolean
    get() { 

            return initialized
        }

    fun setInitialized(initialized: Boolean) {
        this.initialized = initialized
    }

    /**
     * Configuration block applied to [T].
     */
    internal var block: (T.() -> Unit) = {}
        private set

    fun addBlock(block: T.() -> Unit) {
        val current = this.block
        // The previous block is wrapped so earlier blocks run first: addBlock(A) then addBlock(B)
        // runs A, then B, on the same receiver.
        this.block = {
            current()
            block()
        }
    }

    internal val isDefaultsEnabled: Boolean
        get() { 

            return defaultsEnabled
        }


    internal val isValidationEnabled: Boolean
        get() { 

            return validationEnabled
        }


    internal val isPlatformEnabled: Boolean
        get() { 

            return platformEnabled
        }

    /**
     * Installs the plugin [plugin] and possibly [configure] it.
     */
    fun <TBuilder : Any, TPlugin : Any> install(
        plugin: ClientPlugin<TBuilder, TPlugin>,
        configure: TBuilder.() -> Unit = {}
    ) {
        val current = pluginConfigs[plugin.key]

        // Repeated installs of the same plugin chain their configure lambdas on one builder, with
        // the earlier ones running first.
        pluginConfigs[plugin.key] = {
            current?.invoke(this)
            (this as TBuilder).configure()
        }

        // Only the first install for a key registers a handler; later installs just extend the
        // configuration that handler reads.
        if (plugin.key in scopeHandlers) {
            return
        }

        // The configuration is looked up on the client when the handler runs, so it picks up
        // installs made after this one.
        scopeHandlers[plugin.key] = { scope ->
            val registry = scope.attributes.computeIfAbsent(PluginKey) { Attributes(concurrent = true) }
            val config = scope.pluginConfig
            val pluginConfig = config.pluginConfigs[plugin.key]!! as TBuilder.() -> Unit
            val pluginInstance = plugin.prepare(pluginConfig)
            plugin.install(pluginInstance, scope)

            registry.put(plugin.key, pluginInstance)
        }
    }

    private val scopeHandlers = mutableMapOf<AttributeKey<*>, (HttpClient) -> Unit>()
    private val pluginConfigs = mutableMapOf<AttributeKey<*>, Any.() -> Unit>()

    /**
     * Adds a named handler block that is run by [applyTo].
     */
    fun addNamedBlock(key: String, block: (HttpClient) -> Unit) {
        namedBlocks[key] = block
    }

    private val namedBlocks = mutableMapOf<String, (HttpClient) -> Unit>()


    internal fun applyTo(scope: HttpClient) {
        scope.attributes.put(pluginConfigKey, this)
        scopeHandlers.forEach { (_, install) -> install(scope) }
        // Named blocks run after every plugin handler, in the map's insertion order.
        namedBlocks.values.forEach { block -> block.invoke(scope) }
    }

    internal fun copyFrom(other: PluginConfig<out T>) {
        defaultsEnabled = other.defaultsEnabled
        validationEnabled = other.validationEnabled
        initialized = other.initialized

        // Entries from other replace same-key entries here rather than chaining with them.
        scopeHandlers.putAll(other.scopeHandlers)
        pluginConfigs.putAll(other.pluginConfigs)
        namedBlocks.putAll(other.namedBlocks)
    }
}

/**
 * Attribute key under which applyTo stores the config on the client.
 */
private val pluginConfigKey = AttributeKey<PluginConfig<*>>("PluginConfig")

/**
 * The config whose applyTo ran on this client.
 */
private val HttpClient.pluginConfig: PluginConfig<*>
    get() = attributes[pluginConfigKey]
