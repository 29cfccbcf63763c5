// Paper stand-in, not the real API.
package io.papermc.paper.datacomponent

import io.papermc.paper.datacomponent.item.CustomModelData
import io.papermc.paper.datacomponent.item.DyedItemColor
import io.papermc.paper.datacomponent.item.Equippable

class DataComponentType<T>(private val key: String) {
    override fun toString() = key
}

object DataComponentTypes {
    val EQUIPPABLE = DataComponentType<Equippable>("equippable")
    val DYED_COLOR = DataComponentType<DyedItemColor>("dyed_color")
    val CUSTOM_MODEL_DATA = DataComponentType<CustomModelData>("custom_model_data")
}
