/*
 * Qualifier annotation that is kept in compiled classes but is not visible to runtime reflection.
 */
package com.garderix.planner.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class ApplicationScope
