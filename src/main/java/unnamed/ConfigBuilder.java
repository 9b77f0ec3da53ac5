/*
 * Builds a Config step by step, starting from Config's default instance. Each setter writes one
 * field of the message held in the inherited instance field, then returns this so calls can be
 * chained. Every setter first calls copyOnWrite and only then calls the matching static Config
 * setter, and any setter added here should keep that order. Values are handed on unchanged: no
 * setter checks or converts its argument, so null strings and range limits are left to Config.
 */
package unnamed;

public final class ConfigBuilder extends LiteBuilder implements MessageContract {
    /**
     * Begins from Config.getDefaultInstance, so any field never set keeps what that default holds.
     */
    public ConfigBuilder() {
        super(Config.getDefaultInstance());
    }

    /**
     * Starts from the same default Config as the no-argument constructor.
     */
    public ConfigBuilder(ConfigBuilderTag tag) {
        super(Config.getDefaultInstance());
    }

    public final ConfigBuilder setStringA(String stringA) {
        // Runs before the write below, as in every setter here, so the instance is prepared for
        // change before Config.setStringA touches it.
        copyOnWrite();
        Config.setStringA((Config) this.instance, stringA);
        return this;
    }

    public final ConfigBuilder setStringB(String stringB) {
        copyOnWrite();
        Config.setStringB((Config) this.instance, stringB);
        return this;
    }

    /**
     * Long fields accept the full 64-bit range; nothing narrows the value on its way to Config.
     */
    public final ConfigBuilder setLongA(long longA) {
        copyOnWrite();
        Config.setLongA((Config) this.instance, longA);
        return this;
    }

    public final ConfigBuilder setBooleanA(boolean booleanA) {
        copyOnWrite();
        Config.setBooleanA((Config) this.instance, booleanA);
        return this;
    }

    /**
     * Int setters pass the value straight through, so zero and negative numbers reach Config as
     * given.
     */
    public final ConfigBuilder setIntA(int intA) {
        copyOnWrite();
        Config.setIntA((Config) this.instance, intA);
        return this;
    }

    public final ConfigBuilder setStringC(String stringC) {
        copyOnWrite();
        Config.setStringC((Config) this.instance, stringC);
        return this;
    }

    public final ConfigBuilder setIntB(int intB) {
        copyOnWrite();
        Config.setIntB((Config) this.instance, intB);
        return this;
    }

    public final ConfigBuilder setIntC(int intC) {
        copyOnWrite();
        Config.setIntC((Config) this.instance, intC);
        return this;
    }

    public final ConfigBuilder setIntD(int intD) {
        copyOnWrite();
        Config.setIntD((Config) this.instance, intD);
        return this;
    }

    public final ConfigBuilder setIntE(int intE) {
        copyOnWrite();
        Config.setIntE((Config) this.instance, intE);
        return this;
    }

    /**
     * Takes a raw Iterable, so element types are not checked here; the whole iterable goes to
     * Config.addAllItems in one call rather than item by item.
     */
    public final ConfigBuilder addAllItems(Iterable iterable) {
        copyOnWrite();
        Config.addAllItems((Config) this.instance, iterable);
        return this;
    }

    public final ConfigBuilder setStringD(String stringD) {
        copyOnWrite();
        Config.setStringD((Config) this.instance, stringD);
        return this;
    }

    public final ConfigBuilder setStringE(String stringE) {
        copyOnWrite();
        Config.setStringE((Config) this.instance, stringE);
        return this;
    }

    public final ConfigBuilder setStringF(String stringF) {
        copyOnWrite();
        Config.setStringF((Config) this.instance, stringF);
        return this;
    }

    public final ConfigBuilder setLongB(long longB) {
        copyOnWrite();
        Config.setLongB((Config) this.instance, longB);
        return this;
    }

    public final ConfigBuilder setStringG(String stringG) {
        copyOnWrite();
        Config.setStringG((Config) this.instance, stringG);
        return this;
    }

    public final ConfigBuilder setLongC(long longC) {
        copyOnWrite();
        Config.setLongC((Config) this.instance, longC);
        return this;
    }

    public final ConfigBuilder setStringH(String stringH) {
        copyOnWrite();
        Config.setStringH((Config) this.instance, stringH);
        return this;
    }

    public final ConfigBuilder setStringI(String stringI) {
        copyOnWrite();
        Config.setStringI((Config) this.instance, stringI);
        return this;
    }

    public final ConfigBuilder setIntF(int intF) {
        copyOnWrite();
        Config.setIntF((Config) this.instance, intF);
        return this;
    }

    public final ConfigBuilder setStringJ(String stringJ) {
        copyOnWrite();
        Config.setStringJ((Config) this.instance, stringJ);
        return this;
    }

    public final ConfigBuilder setStringK(String stringK) {
        copyOnWrite();
        Config.setStringK((Config) this.instance, stringK);
        return this;
    }
}
