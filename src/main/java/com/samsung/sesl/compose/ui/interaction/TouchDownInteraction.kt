package com.samsung.sesl.compose.ui.interaction

import androidx.compose.foundation.interaction.Interaction

// A pointer resting on the component; each Up or Cancel names the Down it ends.
interface TouchDownInteraction : Interaction {
    class Down : TouchDownInteraction

    class Up(val down: Down) : TouchDownInteraction

    class Cancel(val down: Down) : TouchDownInteraction
}
