package com.drasazo.vivuvideo.visualizer.painters.modifier

//along the travel axis, against it, or (diagonal only) drawn twice, mirrored
enum class ParticleDirection { POSITIVE, NEGATIVE, MIRROR_POS, MIRROR_NEG }
