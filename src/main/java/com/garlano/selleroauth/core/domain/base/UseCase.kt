package com.garlano.selleroauth.core.domain.base

/** The use-case base under the name some use cases import. */
typealias UseCase<T, P> = com.garlano.selleroauth.usecase.UseCase<T, P>

typealias UseCaseExecution = com.garlano.selleroauth.core.usecase.execution.UseCaseExecution
