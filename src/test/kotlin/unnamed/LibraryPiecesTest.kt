/*
 * Unit tests for small standalone pieces that run without the Android runtime: a long constant and
 * a pass-through supertype loop checker, a Tink MAC key template factory, a lite message with its
 * builder, and several provider factories plus a member injector. Each test builds its piece
 * directly and asserts on what comes back, and no state is shared between the tests.
 */
package unnamed

import com.google.crypto.tink.mac.HmacParameters
import com.google.crypto.tink.mac.PredefinedMacParameters
import noice.app.modules.live.stream.feature.gift.pager.GiftPager
import org.junit.Assert.*
import org.junit.Test

class LibraryPiecesTest {

    @Test
    fun builtInsLongConstantAndLoopChecker() {
        val builtIns = DefaultBuiltIns.Instance
        // The constant's type is the built-ins long type, and its toString adds a .toLong() suffix
        // to the value.
        assertEquals(builtIns.longType, LongConstant(5).getType(builtIns.builtInsModule))
        assertEquals("5.toLong()", LongConstant(5).toString())
        val supertypes = listOf(Layer(null))
        // The pass-through checker returns the same list instance without calling either callback;
        // fail() inside both callbacks makes any call break the test.
        assertSame(supertypes, SupertypeLoopChecker.PassThroughLoopChecker.checkSupertypes(
            builtIns.longType.constructor, supertypes, { fail(); emptyList() }, { fail() }))
    }

    @Test
    fun hmacSha512WithKeyAndTagOf64Bytes() {
        // The factory returns general parameters; the cast shows they are HMAC parameters.
        val parameters = KeyTemplateFactory.INSTANCE.create() as HmacParameters
        assertEquals(64, parameters.keySizeBytes)
        assertEquals(64, parameters.cryptographicTagSizeBytes)
        // Equality with the predefined HMAC_SHA512_512BITTAG parameters also pins the hash type
        // and variant, not only the two sizes checked above.
        assertEquals(PredefinedMacParameters.HMAC_SHA512_512BITTAG, parameters)
    }

    @Test
    fun configBuilderSetsEachFieldAndRuntimeConfigAnswers() {
        // Each setter returns the builder, so all fields are set in one chain; the two addAllItems
        // calls append rather than replace.
        val builder = ConfigBuilder().setStringA("a").setStringB("b").setStringC("c").setStringD("d")
            .setStringE("e").setStringF("f").setStringG("g").setStringH("h").setStringI("i").setStringJ("j")
            .setStringK("k").setLongA(1).setLongB(2).setLongC(3).setBooleanA(true).setIntA(1).setIntB(2)
            .setIntC(3).setIntD(4).setIntE(5).setIntF(6).addAllItems(listOf("x")).addAllItems(listOf("y"))
        val config = builder.build() as Config
        with(config) {
            assertEquals("abcdefghijk", stringA + stringB + stringC + stringD + stringE + stringF + stringG + stringH + stringI + stringJ + stringK)
            // The int fields are widened to Long so that all nine numeric fields can be compared
            // as one list.
            assertEquals(listOf(1L, 2L, 3L, 1L, 2L, 3L, 4L, 5L, 6L), listOf(longA, longB, longC) + listOf(intA, intB, intC, intD, intE, intF).map { it.toLong() })
            assertTrue(booleanA)
            assertEquals(listOf("x", "y"), items)
        }
        // A write after build goes to a copy: the built message and the default instance keep their values.
        assertEquals("z", (builder.setStringA("z").build() as Config).stringA)
        assertEquals("a", config.stringA)
        assertEquals("", Config.getDefaultInstance().stringA)

        val defaults = RuntimeConfig.getDefaultInstance()
        // dynamicMethod dispatches on its integer argument; the assertions pin what selectors 6,
        // 1, 4, 5 and 3 return: the default instance itself, a byte, a new instance, a builder and
        // the message info.
        assertSame(defaults, defaults.dynamicMethod(6, null, null))
        assertEquals(1.toByte(), defaults.dynamicMethod(1, null, null))
        assertNotSame(defaults, defaults.dynamicMethod(4, null, null) as RuntimeConfig)
        assertNotSame(defaults, (defaults.dynamicMethod(5, null, null) as RuntimeConfigBuilder).build())
        val info = defaults.dynamicMethod(3, null, null) as LiteMessage.MessageInfo
        assertSame(defaults, info.defaultInstance)
        // Entry 3 of the info's object table is the FieldVerifier object itself.
        assertSame(FieldVerifier, info.objects[3])
    }

    @Test
    fun factoriesBuildFromTheirProviders() {
        val contexts = ContextProviderFactory(ModuleRef())
        // Each create() builds a new holder, which starts with the DEFAULT source.
        val first = contexts.create() as ContextHolder
        assertNotSame(first, contexts.create())
        assertSame(ContextSources.DEFAULT, first.source)
        assertEquals(emptySet<Any>(), EmptySetSupplier(ProviderModule()).provide())

        // Wraps a fixed value as a provider that returns it each time.
        fun of(value: Any) = object : ValueProvider { override fun provide() = value }
        var moduleReads = 0
        // Counts get() calls, so the test can show that building the composite does not read the
        // module.
        val module = object : ValueProvider { override fun get(): Any { moduleReads++; return "module" } }
        val parts = listOf(ConfigComponent(), CacheComponent(), StoreComponent(), ClockComponent(), ExecutorComponent(),
            LifecycleComponent(), ScheduleComponent(), ContextComponent())
        // The module provider is the second argument but is not one of the eight components
        // compared below.
        val provider = CompositeProvider(of(parts[0]), module, of(parts[1]), of(parts[2]), of(parts[3]), of(parts[4]),
            of(parts[5]), of(parts[6]), of(parts[7]))
        val composite = provider.get() as CompositeComponent
        assertEquals(parts, with(composite) { listOf(config, cache, store, clock, executor, lifecycle, schedule, context) })
        // get() built the composite without calling module.get() once; the value is still
        // reachable through composite.module.
        assertEquals(0, moduleReads)
        assertEquals("module", composite.module.value)
        // provide() builds a second composite rather than returning the first.
        assertNotSame(composite, provider.provide())

        val pager = GiftPager()
        val adapters = GiftAdapterFactory()
        // The injector stores the given factory in the pager's field.
        GiftPagerMemberInjector.injectMembers(pager, adapters)
        assertSame(adapters, pager.giftAdapterFactory)
    }
}
