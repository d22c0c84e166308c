package com.garlano.selleroauth.base.mapper;

/**
 * Turns one model into another. A mapper overrides convert, or the name its callers use (map,
 * mapToDomain, mapToRequest); those names otherwise hand on to convert.
 */
public abstract class Converter<I, O> {
    public O convert(I input) {
        throw new UnsupportedOperationException(getClass().getName() + " does not convert");
    }

    public O map(I input) {
        return convert(input);
    }

    public O mapToDomain(I input) {
        return convert(input);
    }

    public O mapToRequest(I input) {
        return convert(input);
    }
}
