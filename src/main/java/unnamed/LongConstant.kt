/*
 * A Long constant typed as the module's built-in long, printed with a .toLong() suffix.
 */
package unnamed

class LongConstant(value: Long) : ConstantValue<Long>(value) {
    override fun getType(module: ModuleDescriptor): SimpleType = module.builtIns.longType

    override fun toString(): String = "$value.toLong()"
}
