package com.zalrofen.models
