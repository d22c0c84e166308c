package com.garlano.selleroauth.base.mapper;

public abstract class Converter<I, O> {}
