// Stand-in for the Paper server, written from how MermodSync calls it: not the real API.
package io.papermc.paper.datacomponent

import io.papermc.paper.datacomponent.item.CustomModelData
import io.papermc.paper.datacomponent.item.DyedItemColor
import io.papermc.paper.datacomponent.item.Equippable

class DataComponentType<T>(private val key: String) {
    override fun toString() = key
}

interface DataComponentBuilder<T> {
    fun build(): T
}

object DataComponentTypes {
    val EQUIPPABLE = DataComponentType<Equippable>("equippable")
    val DYED_COLOR = DataComponentType<DyedItemColor>("dyed_color")
    val CUSTOM_MODEL_DATA = DataComponentType<CustomModelData>("custom_model_data")
}
