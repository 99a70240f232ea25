package com.samsung.sesl.compose.component
