package app.map.sheet
