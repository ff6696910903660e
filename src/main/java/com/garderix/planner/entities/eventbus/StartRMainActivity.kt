/*
 * Plain class with no fields or Event supertype; separate instances are never equal.
 */
package com.garderix.planner.entities.eventbus

class StartRMainActivity
