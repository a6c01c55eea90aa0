// Stand-in for com.baidu.pyramid.annotation.component.Component (the pyramid IoC runtime, outside SDK): marks a class
// whose @Inject fields the IoC fills; here the class's own initialisation fills them.
package com.baidu.pyramid.annotation.component;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Component {
}
